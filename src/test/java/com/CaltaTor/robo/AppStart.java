/*
 * Runs the app under Robolectric inside one JUnit test so that a person can drive it from standard
 * input. main hands the class to JUnitCore, whose runner builds the Android sandbox and calls run.
 * run starts the CampusServer, launches the app through AppDriver and then reads one command per
 * line. command acts on the app, lets background work settle and reports the new screen. The loop
 * ends on quit, at end of input, or when the app has no screen on top.
 */
package com.CaltaTor.robo;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The start: runs the app with Robolectric as its host, with the campus server stand-in on this
 * machine, and drives it by commands typed on standard input (see README.md). Not a test: its
 * name does not end in Test, so surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private static final PrintStream out = System.out;
	private AppDriver app;

	public static void main(String[] args) {
		// The exit code is 0 only when run finished without an exception or a failed assertion.
		boolean ok = new JUnitCore().run(AppStart.class).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		TestSupport.startServer();
		out.println("campus server stand-in: http://" + System.getProperty("caltator.api.host")
				+ "  account: " + TestSupport.ACCOUNT + "  password: " + TestSupport.PASSWORD
				+ "  teaching-office password: " + TestSupport.EDU_PASSWORD);
		app = AppDriver.launch(out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		out.print("> ");
		out.flush();
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.equals("quit")) {
				break;
			}
			if (!line.isEmpty() && !line.startsWith("#")) {
				try {
					// The line splits into at most three parts, so the last part keeps its inner
					// spaces: "text ID hello world" gives text, ID and "hello world".
					command(line.split("\\s+", 3));
				} catch (Exception e) {
					out.println("error: " + e);
				}
				if (app.top() == null) {
					out.println("(the app has no screen left)");
					break;
				}
			}
			out.print("> ");
			out.flush();
		}
	}

	private void command(String[] c) throws Exception {
		switch (c[0]) {
		case "tree":
			app.tree();
			return;
		case "click":
			AppDriver.tap(app.find(c[1]));
			break;
		case "longclick":
			if (c.length > 2) {
				AdapterView<?> list = (AdapterView<?>) app.find(c[1]);
				int pos = Integer.parseInt(c[2]);
				// getChildAt counts only the rows on screen, so the adapter position is shifted by
				// the first visible one: position 12 with row 10 at the top is child 2.
				list.showContextMenuForChild(list.getChildAt(pos - list.getFirstVisiblePosition()));
			} else {
				app.find(c[1]).performLongClick();
			}
			break;
		case "text":
			app.text(c[1], c.length > 2 ? c[2] : "");
			break;
		case "select":
			((AdapterView<?>) app.find(c[1])).setSelection(Integer.parseInt(c[2]));
			break;
		case "item":
			app.item(c[1], Integer.parseInt(c[2]));
			break;
		case "choose": {
			ListView list = ((AlertDialog) app.dialog()).getListView();
			int pos = Integer.parseInt(c[1]);
			list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
			break;
		}
		case "button": {
			int which = c[1].startsWith("p") ? AlertDialog.BUTTON_POSITIVE
					: c[1].startsWith("n") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			((AlertDialog) app.dialog()).getButton(which).performClick();
			break;
		}
		case "swipe":
			AppDriver.swipe(app.find(c[1]), c.length > 2 ? c[2] : "left");
			break;
		case "back":
			app.back();
			break;
		case "wait":
			app.settle(Long.parseLong(c[1]));
			break;
		case "widget":
			app.dump(app.placeWidget(c[1]), "");
			return;
		case "wclick":
			AppDriver.tap(app.findIn(app.widgetView(), c[1]));
			break;
		case "wtree":
			app.dump(app.widgetView(), "");
			return;
		case "shot":
			app.shot(c.length > 1 ? c[1] : "screen.png");
			return;
		default:
			out.println("commands: tree, click ID, longclick ID [POS], text ID WORDS, select ID POS, item ID POS,"
					+ " choose POS, button positive|negative|neutral, swipe ID left|right|up|down, back, wait MS,"
					+ " widget FourToTwo|FourToFour|FiveToTwo|FiveToFive, wclick ID, wtree, shot [FILE], quit");
			return;
		}
		// Only commands that act on the app reach this point; the print-only ones above return
		// without waiting or reporting.
		app.settle(400);
		app.report();
	}
}
