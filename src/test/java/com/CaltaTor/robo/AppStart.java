package com.CaltaTor.robo;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app with Robolectric as its host, with the campus server stand-in on this
 * machine, and drives it by commands typed on standard input (see README.md). Not a test: its
 * name does not end in Test, so surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private static final PrintStream out = System.out;
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Application app = RuntimeEnvironment.getApplication();
	private String lastToast;
	private Dialog lastDialog;
	private int widgetId = -1;
	private Class<? extends AppWidgetProvider> widgetClass;

	public static void main(String[] args) {
		boolean ok = new JUnitCore().run(AppStart.class).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		TestSupport.startServer();
		out.println("campus server stand-in: http://" + System.getProperty("caltator.api.host")
				+ "  account: " + TestSupport.ACCOUNT + "  password: " + TestSupport.PASSWORD
				+ "  teaching-office password: " + TestSupport.EDU_PASSWORD);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		push(launch);
		report();
		settle(2500);
		report();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		out.print("> ");
		out.flush();
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				out.print("> ");
				out.flush();
				continue;
			}
			if (line.equals("quit") || stack.isEmpty()) {
				break;
			}
			try {
				command(line.split("\\s+", 3));
			} catch (Exception e) {
				out.println("error: " + e);
			}
			if (stack.isEmpty()) {
				out.println("(the app has no screen left)");
				break;
			}
			out.print("> ");
			out.flush();
		}
	}

	private void command(String[] c) throws Exception {
		switch (c[0]) {
		case "tree":
			for (View root : roots()) {
				dump(root, "");
			}
			return;
		case "click":
			tap(find(c[1]));
			break;
		case "longclick":
			if (c.length > 2) {
				AdapterView<?> list = (AdapterView<?>) find(c[1]);
				int pos = Integer.parseInt(c[2]);
				list.showContextMenuForChild(list.getChildAt(pos - list.getFirstVisiblePosition()));
			} else {
				find(c[1]).performLongClick();
			}
			break;
		case "text":
			((TextView) find(c[1])).setText(c.length > 2 ? c[2] : "");
			break;
		case "select":
			((AdapterView<?>) find(c[1])).setSelection(Integer.parseInt(c[2]));
			break;
		case "item": {
			AdapterView<?> list = (AdapterView<?>) find(c[1]);
			int pos = Integer.parseInt(c[2]);
			View child = list.getChildAt(pos - list.getFirstVisiblePosition());
			list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
			break;
		}
		case "choose": {
			ListView list = ((AlertDialog) lastDialog).getListView();
			int pos = Integer.parseInt(c[1]);
			list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
			break;
		}
		case "button": {
			int which = c[1].startsWith("p") ? AlertDialog.BUTTON_POSITIVE
					: c[1].startsWith("n") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			((AlertDialog) lastDialog).getButton(which).performClick();
			break;
		}
		case "swipe":
			swipe(find(c[1]), c.length > 2 ? c[2] : "left");
			break;
		case "back":
			back();
			break;
		case "wait":
			settle(Long.parseLong(c[1]));
			break;
		case "widget":
			placeWidget(c[1]);
			break;
		case "wclick":
			tap(findIn(widgetView(), c[1]));
			break;
		case "wtree":
			dump(widgetView(), "");
			return;
		case "shot":
			shot(c.length > 1 ? c[1] : "screen.png");
			return;
		default:
			out.println("commands: tree, click ID, longclick ID [POS], text ID WORDS, select ID POS, item ID POS,"
					+ " choose POS, button positive|negative|neutral, swipe ID left|right|up|down, back, wait MS,"
					+ " widget FourToTwo|FourToFour|FiveToTwo|FiveToFive, wclick ID, wtree, shot [FILE], quit");
			return;
		}
		settle(400);
		report();
	}

	/** Starts the activity an intent names and puts it on top, the way the system would. */
	private void push(Intent intent) {
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> top = stack.peek();
		if (top != null && !top.get().isFinishing()) {
			top.pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		if (top != null && !top.get().isFinishing()) {
			top.stop();
		}
		stack.push(next);
	}

	/** Idles the main looper for about ms milliseconds while background work posts to it. */
	private void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/** Starts what the app asked to start and drops what it finished. */
	private void follow() {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null || next.getComponent().getPackageName() == null
					|| !next.getComponent().getPackageName().equals(app.getPackageName())) {
				out.println("intent to the system: " + next.getAction() + " " + next.getData()
						+ (next.getType() == null ? "" : " " + next.getType()) + " " + next.getExtras());
				continue;
			}
			push(next);
		}
		boolean topGone = false;
		for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> c = it.next();
			if (c.get().isFinishing()) {
				boolean wasTop = c == stack.peek();
				it.remove();
				if (wasTop) {
					c.pause();
					topGone = true;
				}
				c.stop().destroy();
			}
		}
		if (topGone && !stack.isEmpty()) {
			stack.peek().restart().resume();
		}
	}

	private void back() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.onBackPressed();
			return;
		}
		Activity top = stack.peek().get();
		Activity target = top instanceof ActivityGroup && ((ActivityGroup) top).getCurrentActivity() != null
				? ((ActivityGroup) top).getCurrentActivity() : top;
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void report() {
		if (stack.isEmpty()) {
			return;
		}
		out.println("screen: " + stack.peek().get().getClass().getSimpleName()
				+ (stack.peek().get() instanceof ActivityGroup && ((ActivityGroup) stack.peek().get()).getCurrentActivity() != null
						? " / " + ((ActivityGroup) stack.peek().get()).getCurrentActivity().getClass().getSimpleName() : ""));
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.toString().equals(lastToast)) {
			lastToast = toast.toString();
			out.println("toast: " + lastToast);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			lastDialog = d;
			out.println("dialog: " + texts(d.getWindow().getDecorView()));
		}
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			roots.add(d.getWindow().getDecorView());
		}
		roots.add(stack.peek().get().getWindow().getDecorView());
		return roots;
	}

	private View find(String idName) {
		for (View root : roots()) {
			View v = findIn(root, idName);
			if (v != null) {
				return v;
			}
		}
		throw new IllegalArgumentException("no visible view " + idName);
	}

	private View findIn(View root, String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) {
			id = app.getResources().getIdentifier(idName, "id", "android");
		}
		return findVisible(root, id);
	}

	private static View findVisible(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findVisible(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** A finger down and up in the middle of the view: touch listeners and the click both run. */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		boolean handled = v.dispatchTouchEvent(down) | v.dispatchTouchEvent(up);
		if (!handled) {
			v.performClick();
		}
	}

	private static void swipe(View v, String way) {
		float w = v.getWidth(), h = v.getHeight();
		float x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
		switch (way) {
		case "left": x0 = w * 0.9f; x1 = w * 0.1f; break;
		case "right": x0 = w * 0.1f; x1 = w * 0.9f; break;
		case "up": y0 = h * 0.9f; y1 = h * 0.1f; break;
		default: y0 = h * 0.1f; y1 = h * 0.9f; break;
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private void placeWidget(String size) throws Exception {
		widgetClass = Class.forName("com.Velrevia.Widget.DesktopTool" + size).asSubclass(AppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		widgetId = shadowOf(manager).createWidget(widgetClass, R.layout.widget_course);
		widgetClass.getDeclaredConstructor().newInstance().onUpdate(app, manager, new int[] { widgetId });
		settle(300);
		dump(widgetView(), "");
	}

	private View widgetView() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		if (widgetId < 0) {
			throw new IllegalStateException("no widget: place one with 'widget FourToTwo'");
		}
		return manager.getViewFor(widgetId);
	}

	private void dump(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				b.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
			} catch (Exception e) {
				b.append(" #").append(v.getId());
			}
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
		}
		if (v instanceof Checkable && ((Checkable) v).isChecked()) {
			b.append(" [checked]");
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			b.append(" [image]");
		}
		out.println(b);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			b.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	private void shot(String file) throws Exception {
		settle(100);
		View decor = stack.peek().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		try (OutputStream o = new FileOutputStream(new File(file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		out.println("wrote " + new File(file).getAbsolutePath());
	}
}
