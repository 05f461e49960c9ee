package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.fantasy.core.android.activities.MainActivity;

import stubs.appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start under Robolectric, with its stand-in servers. Steps come from -Dsteps, split by
 * ';' (none: just start). After each step it prints the top activity and the texts of its visible
 * views, and saves target/screens/NN-step.png.
 *
 * <pre>
 * start                      MainActivity, as the launcher starts it
 * start:URI                  MainActivity with that data (a deep link), e.g. nflff://app/league/1
 * open:Activity k=v k:i=1    an activity of the app (short name or full), with String/int/boolean (:b) extras
 * click:NAME                 clicks the view whose id name or text is NAME (in a dialog when one shows)
 * click:NAME@N               clicks the N-th (from 0) shown view with that id name or text, e.g. in list rows
 * tap:NAME[@N]               touches the view (down and up on its middle), for views that handle touches, not clicks
 * drag:NAME[@N]=DY           a finger down on the view, moved DY pixels down (negative: up), then up (e.g. a drag handle)
 * type:NAME=TEXT             types TEXT into the view whose id name is NAME
 * menu:NAME                  selects the options-menu item with that id name (android:home: the action bar's home)
 * item:NAME=N                clicks row N of the list (AdapterView) whose id name is NAME (no name: the first list shown)
 * select:NAME=N              selects entry N of the spinner whose id name is NAME
 * back                       the back key
 * wait:MS                    lets the app and its servers work for MS milliseconds
 * example:NAME               runs examples.NAME.run()
 * broadcast:ACTION k=v      sends a broadcast as the system would (extras as for open), e.g. a pushed message
 * notification:N            taps the app's posted notification N (0: the first; none: the latest)
 * widget:Provider=Configure  places the app's home-screen widget and starts its configure activity
 * data:PATH=JSON             sets a value of the app server's data (PATH: keys split by '.'), e.g.
 *                            data:players.101.weekStats.3={"6":2}
 * video:[end|error|expand]   the playing video plays to its end, fails, or gets its controls' expand button
 *                            clicked; then each shown video view's address and state
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class Start {
    private static final String APP = "com.callerix.fantasy.core.android";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private final java.util.List<Integer> widgets = new java.util.ArrayList<>();
    private Toast lastToast;
    private int shot;

    @Test
    public void run() throws Exception {
        AppServer.start();
        // The app's sounds (res/raw, e.g. the draft's) play on Robolectric's media player, a second each.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        String steps = System.getProperty("steps", "");
        if (steps.trim().isEmpty()) {
            steps = "start";
        }
        for (String step : steps.split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                System.out.println("== " + step);
                perform(step);
                settle(1500);
                report(step);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void perform(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "start":
                Intent intent = new Intent(app(), MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                if (!arg.isEmpty()) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(arg));
                }
                launch(intent);
                break;
            case "open":
                launch(intentFor(arg));
                break;
            case "click":
                int at = arg.lastIndexOf('@');
                View target = at > 0 ? nth(arg.substring(0, at), Integer.parseInt(arg.substring(at + 1))) : find(arg);
                if (target == null) {
                    System.out.println("   no view " + arg);
                } else {
                    // A tap lands on the nearest clickable view that holds the one named (e.g. a tab's title).
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    if (target.isEnabled()) {
                        target.performClick();
                    } else {
                        System.out.println("   disabled: " + arg); // a finger's tap does nothing there
                    }
                }
                break;
            case "tap":
                int tat = arg.lastIndexOf('@');
                View tapped = tat > 0 ? nth(arg.substring(0, tat), Integer.parseInt(arg.substring(tat + 1))) : find(arg);
                if (tapped == null) {
                    System.out.println("   no view " + arg);
                } else { // a finger down and up on the view's middle, through the window's touch handling
                    int[] xy = new int[2];
                    tapped.getLocationInWindow(xy);
                    float x = xy[0] + tapped.getWidth() / 2f, y = xy[1] + tapped.getHeight() / 2f;
                    long now = android.os.SystemClock.uptimeMillis();
                    root().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    root().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            case "drag": // drag:NAME[@N]=DY: a finger down on the view's middle, moved DY pixels down (up if < 0) in steps, then up
                String[] nd = arg.split("=", 2);
                int dat = nd[0].lastIndexOf('@');
                View held = dat > 0 ? nth(nd[0].substring(0, dat), Integer.parseInt(nd[0].substring(dat + 1))) : find(nd[0]);
                if (held == null) {
                    System.out.println("   no view " + nd[0]);
                    break;
                }
                int[] hxy = new int[2];
                held.getLocationInWindow(hxy);
                float hx = hxy[0] + held.getWidth() / 2f, hy = hxy[1] + held.getHeight() / 2f, dy = Float.parseFloat(nd[1]);
                long t0 = android.os.SystemClock.uptimeMillis();
                View window = root();
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, hx, hy, 0));
                for (int i = 1; i <= 10; i++) {
                    settle(30); // lets the list lay out the moved row
                    window.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(),
                            android.view.MotionEvent.ACTION_MOVE, hx, hy + dy * i / 10, 0));
                }
                settle(30);
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(),
                        android.view.MotionEvent.ACTION_UP, hx, hy + dy, 0));
                for (int i = 0; i < 100; i++) { // a drop animation re-posts itself at once: the clock moves between its frames
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                break;
            case "type":
                String[] kv = arg.split("=", 2);
                View field = find(kv[0]);
                if (field instanceof EditText) {
                    field.requestFocus(); // as a tap on it would, so the field left sees its focus go
                    ((EditText) field).setText(kv.length > 1 ? kv[1] : "");
                } else {
                    System.out.println("   no text field " + kv[0]);
                }
                break;
            case "menu":
                int menuId = arg.startsWith("android:") ? app().getResources().getIdentifier(arg.substring(8), "id", "android")
                        : app().getResources().getIdentifier(arg, "id", APP);
                System.out.println("   menu item handled: " + shadowOf(stack.peek().get()).clickMenuItem(menuId));
                break;
            case "item":
            case "select":
                String[] np = arg.split("=", 2);
                View list = np[0].trim().isEmpty() ? firstList(root()) : find(np[0].trim());
                int pos = Integer.parseInt(np[1].trim());
                if (!(list instanceof AdapterView) || ((AdapterView<?>) list).getAdapter() == null
                        || pos >= ((AdapterView<?>) list).getAdapter().getCount()) {
                    System.out.println("   no list or no row " + arg);
                } else if (parts[0].equals("select")) {
                    ((AdapterView<?>) list).setSelection(pos);
                } else {
                    AdapterView<?> av = (AdapterView<?>) list;
                    int first = av.getFirstVisiblePosition();
                    View row = pos - first >= 0 && pos - first < av.getChildCount() ? av.getChildAt(pos - first) : null;
                    av.performItemClick(row, pos, av.getAdapter().getItemId(pos));
                }
                break;
            case "back":
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.dismiss();
                } else if (!stack.isEmpty()) {
                    stack.peek().get().onBackPressed();
                }
                break;
            case "wait":
                settle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
                break;
            case "example":
                Class.forName("examples." + arg).getMethod("run").invoke(null);
                break;
            case "broadcast":
                Intent broadcast = intentFor(APP + ".activities.MainActivity " + (arg.contains(" ") ? arg.substring(arg.indexOf(' ') + 1) : ""));
                broadcast.setComponent(null);
                broadcast.setAction(arg.split("\\s+")[0]);
                app().sendBroadcast(broadcast);
                break;
            case "notification":
                java.util.List<android.app.Notification> posted = shadowOf((android.app.NotificationManager)
                        app().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                if (posted.isEmpty()) {
                    System.out.println("   no notification");
                } else {
                    android.app.Notification n = posted.get(arg.isEmpty() ? posted.size() - 1 : Integer.parseInt(arg));
                    System.out.println("   tapped: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " · " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                    n.contentIntent.send();
                }
                break;
            case "widget":
                String[] pc = arg.split("=", 2);
                Class<?> provider = Class.forName(pc[0].contains(".") ? pc[0] : APP + "." + pc[0]);
                int widgetId = shadowOf(android.appwidget.AppWidgetManager.getInstance(app())).createWidget(
                        (Class<? extends android.appwidget.AppWidgetProvider>) provider, app().getResources().getIdentifier("widget", "layout", APP));
                widgets.add(widgetId);
                System.out.println("   widget " + widgetId + " placed");
                if (pc.length > 1) {
                    launch(intentFor(APP + "." + pc[1] + " " + android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID + ":i=" + widgetId));
                }
                break;
            case "data":
                String[] pv = arg.split("=", 2);
                String[] keys = pv[0].trim().split("\\.");
                java.util.Map<String, Object> node = AppServer.data();
                for (int i = 0; i < keys.length - 1; i++) {
                    node = (java.util.Map<String, Object>) node.computeIfAbsent(keys[i], k -> new java.util.LinkedHashMap<String, Object>());
                }
                node.put(keys[keys.length - 1], new org.codehaus.jackson.map.ObjectMapper().readValue(pv[1].trim(), Object.class));
                break;
            case "video": // as the media player would report it, or a tap on the button the app adds to the controls
                java.util.List<View> videos = new java.util.ArrayList<>();
                collectVideos(root(), videos);
                for (View v : videos) {
                    org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) v);
                    if (video.getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START) {
                        if (arg.equals("end")) {
                            video.getOnCompletionListener().onCompletion(null);
                        } else if (arg.equals("error")) {
                            android.media.MediaPlayer.OnErrorListener onError = video.getOnErrorListener();
                            if (onError == null) { // no listener of the app's: the view's own, which shows the system's error
                                java.lang.reflect.Field f = android.widget.VideoView.class.getDeclaredField("mErrorListener");
                                f.setAccessible(true);
                                onError = (android.media.MediaPlayer.OnErrorListener) f.get(v);
                            }
                            onError.onError(null, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        } else if (arg.equals("expand")) {
                            java.lang.reflect.Field f = android.widget.VideoView.class.getDeclaredField("mMediaController");
                            f.setAccessible(true);
                            ViewGroup controls = (ViewGroup) f.get(v);
                            controls.getChildAt(controls.getChildCount() - 1).performClick();
                        }
                        break;
                    }
                }
                settle(300);
                videos.clear();
                collectVideos(root(), videos);
                for (View v : videos) {
                    org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) v);
                    System.out.println("   video " + label(v) + (video.getVideoURIString() != null ? video.getVideoURIString() : video.getVideoPath()) + " "
                            + new String[] {"not started", "stopped", "playing", "suspended", "paused", "resumed"}[video.getCurrentVideoState() + 1]
                            + " at " + ((android.widget.VideoView) v).getCurrentPosition() + " ms");
                }
                break;
            default:
                System.out.println("   unknown step " + step);
        }
    }

    private Intent intentFor(String spec) throws ClassNotFoundException {
        String[] words = spec.split("\\s+");
        String name = words[0].contains(".") ? words[0] : APP + ".activities." + words[0];
        Intent intent = new Intent(app(), Class.forName(name));
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            String value = kv.length > 1 ? Uri.decode(kv[1]) : ""; // %20 for a space
            if (kv[0].endsWith(":i")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Integer.parseInt(value));
            } else if (kv[0].endsWith(":b")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
            if (stack.peek().get().isFinishing()) { // as on a device: one that finished as it started this one goes, never resumed again
                stack.pop().destroy();
            }
        }
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).create();
        if (created.get().isFinishing()) {
            // As on a device: an activity that finishes in onCreate is never started or resumed.
            System.out.println("   " + type.getSimpleName() + " finished in onCreate");
            created.destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume(); // restart() runs onStart too
            }
            return;
        }
        stack.push(created.start().postCreate(null).resume().visible().windowFocusChanged(true));
    }

    /** Runs the main looper while the app and its servers work, starting and finishing activities. */
    @SuppressWarnings("unchecked")
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            // The app's clock moves with the real one, so delayed posts and animations run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Intent started;
            while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
                android.content.pm.ResolveInfo handler = started.getComponent() == null ? app().getPackageManager().resolveActivity(started, 0) : null;
                if (handler != null) { // a link goes where the manifests' intent filters send it
                    started.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
                }
                if (started.getComponent() != null && started.getComponent().getClassName().startsWith(APP)) {
                    launch(started);
                } else {
                    System.out.println("   outside the app: " + started);
                }
            }
            Intent service; // a service the app starts (e.g. a push message's handler) runs as the system would run it
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                System.out.println("   service started: " + service.getComponent().getShortClassName());
                org.robolectric.android.controller.ServiceController<?> running = services.get(service.getComponent().getClassName());
                if (running == null) { // created once, as the system does; a later start only reaches onStartCommand
                    running = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName()), service).create();
                    services.put(service.getComponent().getClassName(), running);
                }
                running.withIntent(service).startCommand(0, 1);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    try { // an activity started for a result hands it back to its starter
                        shadowOf(stack.peek().get()).receiveResult(done.getIntent(),
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                    stack.peek().restart().resume(); // restart() runs onStart too
                }
            }
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    private View find(String name) {
        View root = root();
        if (root == null) {
            return null;
        }
        int id = app().getResources().getIdentifier(name, "id", APP);
        if (id == 0) {
            id = app().getResources().getIdentifier(name, "id", "android");
        }
        View found = id != 0 ? root.findViewById(id) : null;
        return found != null ? found : byText(root, name);
    }

    private View nth(String name, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        int id = app().getResources().getIdentifier(name, "id", APP);
        collect(root(), name, id, found);
        return n < found.size() ? found.get(n) : null;
    }

    private static void collect(View view, String name, int id, java.util.List<View> found) {
        if (view == null || !view.isShown()) {
            return;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), name, id, found);
            }
        }
    }

    private static void collectVideos(View view, java.util.List<View> found) {
        if (view instanceof android.widget.VideoView && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectVideos(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static AdapterView<?> firstList(View view) {
        if (view instanceof AdapterView && view.isShown()) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog's window, else the top activity's. */
    private View root() {
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
    }

    /** The topmost dialog still showing (one dialog can open another over it), or null. */
    private static Dialog shownDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void report(String step) {
        if (stack.isEmpty()) {
            System.out.println("   no activity");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("   activity: " + top.getClass().getSimpleName());
        View root = root();
        texts(root, "   ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            if (toast.getView() != null) {
                System.out.println("   toast:");
                texts(toast.getView(), "     ");
            } else {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        for (int widgetId : widgets) {
            View widget = shadowOf(android.appwidget.AppWidgetManager.getInstance(app())).getViewFor(widgetId);
            System.out.println("   home-screen widget " + widgetId + ":");
            texts(widget, "     ");
        }
        String name = String.format("%02d-%s", ++shot, step.replaceAll("[^A-Za-z0-9]+", "_"));
        System.out.println("   screen: " + Shots.save(root, name.length() > 60 ? name.substring(0, 60) : name));
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + label(view) + text.toString().replace('\n', ' '));
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + label(view) + "(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private static String label(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
