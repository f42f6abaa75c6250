/*
 * Plays the Android activity stack inside Robolectric. It holds a deque of ActivityControllers,
 * top first, and makes their lifecycle calls as the system would. Intents the app starts are read
 * back from the shadow application and pushed, and finished activities are dropped. This happens
 * on every round of waitFor, so clicks, settle and waits all keep the stack current. Views are
 * looked up by id name among the visible views of the top window and of a dialog over it. With a
 * PrintStream, it logs screens, new toasts, dialog texts and intents that leave the app.
 */
package com.CaltaTor.robo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a person and the system would: starts the activities it asks for, drops the
 * ones it finishes, taps views by id name, presses Back, places widgets. Used by the start and the tests.
 */
public class AppDriver {
	/**
	 * Null silences every log line; see print.
	 */
	private final PrintStream out;
	/**
	 * The head is the top activity; push and peek act on the head.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The last toast printed, so report prints each toast only once.
	 */
	private String lastToast;
	/**
	 * Stays -1 until placeWidget makes a widget; widgetView refuses before then.
	 */
	private int widgetId = -1;

	/** out gets what each screen shows (null: nothing is printed). */
	public AppDriver(PrintStream out) {
		this.out = out;
	}

	/** Starts the campus server stand-in, then the launcher activity, and waits for the main tabs. */
	public static AppDriver launch(PrintStream out) {
		// Both run before any activity is built, so the launcher starts against them.
		TestSupport.startServer();
		TestSupport.resetAppState();
		// The host's first window draw in a fresh JVM takes seconds: a plain activity takes that cost here,
		// so that it does not eat the launcher's 1.5 s splash, as no device would.
		Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
		AppDriver driver = new AppDriver(out);
		// The launcher is found from the package's launch intent, as the system finds it.
		Intent launch = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
		driver.push(launch);
		driver.report();
		// The null check keeps an empty stack from matching a mainActivity that is still null;
		// after 5 s the launch returns without failing.
		driver.waitFor(() -> driver.top() == AppContext.mainActivity && driver.top() != null, 5000);
		driver.report();
		return driver;
	}

	/** Launches the app and waits out the launch check's update offer, which it ignores. */
	public static AppDriver launchPastUpdateOffer() {
		AppDriver app = launch(null);
		// If no dialog shows within 5 s, nothing is clicked.
		if (app.waitFor(() -> app.dialog() != null, 5000)) {
			((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		return app;
	}

	public Activity top() {
		// Null once every activity has finished.
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/**
	 * The activity on screen: the current tab's activity inside the main tabs (asked of the group's
	 * LocalActivityManager: Robolectric's ShadowActivityGroup answers getCurrentActivity() with null).
	 */
	public Activity current() {
		Activity top = top();
		// Falls back to the top activity when it is not a group or the group has no current child.
		return top instanceof ActivityGroup && ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() != null
				? ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() : top;
	}

	/** The dialog showing over the screen on top, or null. */
	public Dialog dialog() {
		// Only the latest dialog is considered; an older one still showing under it is not found.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		Context owner = d.getContext();
		// Unwraps wrappers until it reaches an Activity or a context that wraps nothing.
		while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		// A tab's dialog shows over the main tabs, whichever tab is current; a context menu's dialog is
		// made on the window's own context (not the activity), but on the screen's window token.
		return owner == top() || owner instanceof Activity && ((Activity) owner).isChild() && top() instanceof ActivityGroup
				|| d.getWindow().getAttributes().token != null
						&& d.getWindow().getAttributes().token == top().getWindow().getDecorView().getWindowToken()
				? d : null;
	}

	/** Settles the app until the condition holds; false after ms. */
	public boolean waitFor(BooleanSupplier condition, long ms) {
		// Follows once before the first check, so a condition that already holds sees an
		// up-to-date stack.
		follow();
		// Follows again each round, so activities started or finished while waiting are handled
		// before the condition is asked.
		return TestSupport.waitFor(() -> {
			follow();
			return condition.getAsBoolean();
		}, ms);
	}

	public void click(String id) {
		// Settles 300 ms after every click, so posted work and started activities are taken in.
		tap(find(id));
		settle(300);
		report();
	}

	public void text(String id, String words) {
		((TextView) find(id)).setText(words);
	}

	public String textOf(String id) {
		return ((TextView) find(id)).getText().toString();
	}

	/** Clicks the item at pos of a list, grid or spinner, as a tap on its row would. */
	public void item(String id, int pos) {
		View v = find(id);
		// A view that holds the list (e.g. the news list's PullDownView): its first list.
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// The row comes from the visible children, so pos must be on screen. For example, pos 5
		// with first visible position 3 is child 2.
		View child = list.getChildAt(pos - list.getFirstVisiblePosition());
		// Runs the item listener with the real position and id.
		list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
		settle(300);
		report();
	}

	/** Prints every visible view of the screen (and of a dialog on it) with its id and text. */
	public void tree() {
		for (View root : roots()) {
			dump(root, "");
		}
	}

	public boolean isShown(String id) {
		for (View root : roots()) {
			if (findIn(root, id) != null) {
				return true;
			}
		}
		return false;
	}

	/** Starts the activity an intent names and puts it on top, the way the system would. */
	public void push(Intent intent) {
		// Only explicit intents can be pushed; the component names the class to build.
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> top = stack.peek();
		// REORDER_TO_FRONT brings a running activity of that class forward instead of starting another.
		ActivityController<? extends Activity> running = null;
		// For example, with A, B, C and C on top, an intent for A with this flag moves A to the
		// head and restarts it instead of building a new A.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			for (ActivityController<? extends Activity> c : stack) {
				if (c.get().getClass() == cls && !c.get().isFinishing()) {
					running = c;
					break;
				}
			}
			// Already on top: nothing changes, and nothing is paused.
			if (running != null && running == top) {
				return;
			}
		}
		// A finishing top is not paused here; follow drops it.
		if (top != null && !top.get().isFinishing()) {
			top.pause();
		}
		if (running != null) {
			// top is not null here, because running was found in the stack.
			if (!top.get().isFinishing()) {
				top.stop();
			}
			stack.remove(running);
			stack.push(running);
			// The moved activity goes through restart and resume, like one that was stopped.
			running.restart().resume();
			return;
		}
		// setup creates, starts and resumes the new activity before the old top is stopped, the
		// order the system uses.
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		if (top != null && !top.get().isFinishing()) {
			top.stop();
		}
		stack.push(next);
	}

	/** Idles the main looper for about ms milliseconds while background work posts to it. */
	public void settle(long ms) {
		// A condition that never holds makes waitFor run the full ms while following the stack.
		waitFor(() -> false, ms);
	}

	/** Starts what the app asked to start and drops what it finished. */
	private void follow() {
		Intent next;
		// Each intent is removed as it is read, so each is handled once.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			// Intents with no component or for another package, such as calls, installs and
			// contacts, are only printed. Since they leave the queue anyway, a test that needs one
			// must peek before the driver follows.
			if (next.getComponent() == null || next.getComponent().getPackageName() == null
					|| !next.getComponent().getPackageName().equals(app.getPackageName())) {
				print("intent to the system: " + next.getAction() + " " + next.getData()
						+ (next.getType() == null ? "" : " " + next.getType()) + " " + next.getExtras());
				continue;
			}
			push(next);
		}
		boolean topGone = false;
		// A finishing controller is removed wherever it sits. Only the top one is paused first,
		// because only it was resumed.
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
		// The new head is restarted and resumed only when the top itself went, not when a
		// controller below it finished.
		if (topGone && !stack.isEmpty()) {
			stack.peek().restart().resume();
		}
	}

	public void back() {
		// A showing dialog takes Back first, as on a device.
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
			return;
		}
		// Sent as a down and up pair to the current tab's activity.
		Activity target = current();
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public void report() {
		// Nothing is printed once the stack is empty.
		if (stack.isEmpty()) {
			return;
		}
		print("screen: " + top().getClass().getSimpleName()
				+ (current() != top() ? " / " + current().getClass().getSimpleName() : ""));
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		// The same text shown twice in a row prints only once.
		if (toast != null && !toast.toString().equals(lastToast)) {
			lastToast = toast.toString();
			print("toast: " + lastToast);
		}
		Dialog d = dialog();
		if (d != null) {
			print("dialog: " + texts(d.getWindow().getDecorView()));
		}
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog d = dialog();
		if (d != null) {
			// The dialog is searched before the activity, so an id present in both resolves to the
			// dialog's view.
			roots.add(d.getWindow().getDecorView());
		}
		roots.add(stack.peek().get().getWindow().getDecorView());
		return roots;
	}

	public View find(String idName) {
		for (View root : roots()) {
			View v = findIn(root, idName);
			if (v != null) {
				return v;
			}
		}
		// Only visible views count, so a gone or invisible view is reported as missing.
		throw new IllegalArgumentException("no visible view " + idName);
	}

	public View findIn(View root, String idName) {
		// getIdentifier gives 0 for an unknown name, so framework ids are tried next. If neither
		// knows the name, id stays 0.
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) {
			id = app.getResources().getIdentifier(idName, "id", "android");
		}
		return findVisible(root, id);
	}

	private static View findVisible(View v, int id) {
		// A hidden view hides its whole subtree from the search.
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

	/**
	 * A finger down and up in the middle of the view: touch listeners and the click both run. A view
	 * in no window (a widget's) queues its click until it is attached, so that one is clicked at once.
	 */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the center, 50 ms apart.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		// A bitwise or, so the up event is dispatched even when the down was handled.
		boolean handled = v.dispatchTouchEvent(down) | v.dispatchTouchEvent(up);
		View p = v;
		// Climbs to the first clickable ancestor, stopping below an AdapterView so a row is not
		// tapped through its list.
		while (!handled && !p.isClickable() && p.getParent() instanceof View && !(p.getParent() instanceof AdapterView)) {
			p = (View) p.getParent(); // a touch the view does not take goes to a clickable parent
		}
		// If nothing handled the touch, the clickable ancestor is tapped. Otherwise performClick
		// runs directly when the view took no touch or is in no window.
		if (!handled && p != v && p.isClickable()) {
			tap(p);
		} else if (!handled || !v.isAttachedToWindow()) {
			v.performClick();
		}
	}

	public static void swipe(View v, String way) {
		float w = v.getWidth(), h = v.getHeight();
		// Moves between 90% and 10% of the view along one axis, at the center of the other. For
		// example, left on a 1000-wide view goes from x 900 to x 100.
		float x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
		switch (way) {
		case "left": x0 = w * 0.9f; x1 = w * 0.1f; break;
		case "right": x0 = w * 0.1f; x1 = w * 0.9f; break;
		case "up": y0 = h * 0.9f; y1 = h * 0.1f; break;
		default: y0 = h * 0.1f; y1 = h * 0.9f; break;
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Ten moves 10 ms apart, so the stroke lasts 110 ms in all.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	public View placeWidget(String size) throws Exception {
		// size completes the provider's class name, for example FourToTwo.
		Class<? extends AppWidgetProvider> widgetClass = Class.forName("com.Velrevia.Widget.DesktopTool" + size).asSubclass(AppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// Robolectric creates the widget with the course layout; onUpdate is then called by hand
		// to fill it.
		widgetId = shadowOf(manager).createWidget(widgetClass, R.layout.widget_course);
		widgetClass.getDeclaredConstructor().newInstance().onUpdate(app, manager, new int[] { widgetId });
		settle(300);
		return widgetView();
	}

	public View widgetView() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		if (widgetId < 0) {
			throw new IllegalStateException("no widget: place one with 'widget FourToTwo'");
		}
		return manager.getViewFor(widgetId);
	}

	public void dump(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
		// An id with no resource entry prints as its number.
		if (v.getId() != View.NO_ID) {
			try {
				b.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
			} catch (Exception e) {
				b.append(" #").append(v.getId());
			}
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Line breaks are escaped so each view stays on one printed line.
			b.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
		}
		if (v instanceof Checkable && ((Checkable) v).isChecked()) {
			b.append(" [checked]");
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			b.append(" [image]");
		}
		print(b.toString());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String texts(View v) {
		StringBuilder b = new StringBuilder();
		// Collects visible, non-empty texts in tree order, each in brackets. Children of an
		// invisible group are still visited.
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

	public void shot(String file) throws Exception {
		settle(100);
		View decor = stack.peek().get().getWindow().getDecorView();
		// At least 1x1, because createBitmap refuses zero sizes, which a view has before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			// The dialog is drawn centered over the activity's frame.
			canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		try (OutputStream o = new FileOutputStream(new File(file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		print("wrote " + new File(file).getAbsolutePath());
	}

	private void print(String line) {
		// Every log line passes through here, so a null stream silences the driver.
		if (out != null) {
			out.println(line);
		}
	}
}
