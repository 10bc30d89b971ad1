/*
 * Drives the whole app inside one Robolectric test. The constructor sets process-wide state, which
 * close() partly undoes. A stack of ActivityControllers mirrors the task: start() pushes
 * activities and applies the clear flags, and follow(), run after every looper step, answers
 * permissions and the document picker, pushes what the app started, pops finished activities and
 * returns their results. tap, type, hold, scan and back try the top dialog first, then the
 * activity, on views and Compose nodes alike. Call open(), then launch() or open(activity,
 * extras), then act and settle, and close() at the end.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The host's part, shared by the start (AppSession) and the tests of the app's jobs; used inside a Robolectric test,
 * whose application is the manifest's (MyApplication). It starts the backend stand-in with the base-URL setting
 * pointed at it, gives the device a GPS fix and the Android VM name (Retrofit then answers on the main thread, as on
 * a device), launches the manifest's launcher activity, follows the activities that the app starts and finishes,
 * allows the permissions it asks for, finds, taps and types on views and Compose nodes, and runs the main looper
 * with real time so that delayed work runs and the server's answers arrive.
 * <p>
 * Retrofit reads the VM name once per Robolectric sandbox, so its users run with
 * {@code @GraphicsMode(NATIVE)}, a sandbox of their own in the test run. {@link #close()} stops the backend and
 * gives back the VM name.
 */
public final class AppHost implements AutoCloseable {
    /** The device of the start and of the job tests (their @Config): a phone in Brazilian Portuguese, as users' are. */
    public static final String DEVICE = "pt-rBR-w400dp-h800dp";
    /**
     * Started in the constructor before its URL goes into the base-URL property; close() stops it.
     */
    public final Backend backend;
    /**
     * The JVM's own VM name, put back by close().
     */
    private final String vmName;
    /**
     * The top is the activity on the screen; each controller is kept to drive its lifecycle, in
     * back-stack order.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents that the app sent outside itself (browser, share sheet, store), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * The permission request answered last; follow compares by identity so each request is
     * answered once, and hold watches it change.
     */
    private ShadowActivity.PermissionsRequest answered;
    /** The activities started for a result, with the intent they were asked by. */
    private final Map<Activity, Intent> askedForResult = new java.util.HashMap<>();
    /**
     * The toast text newToast returned last.
     */
    private String lastToast;

    private AppHost() throws IOException {
        // Read before the overwrite below so that close() can restore it.
        vmName = System.getProperty("java.vm.name");
        // the libraries that look for Android by the VM's name (Retrofit answers on the main thread there) find it
        System.setProperty("java.vm.name", "Dalvik");
        // The backend starts first, because the property below needs its URL.
        backend = Backend.start();
        System.setProperty("eltevik.base.url", backend.url());
        // the device's GPS has a fix (São Paulo)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5505);
        here.setLongitude(-46.6333);
        here.setTime(System.currentTimeMillis());
        // The location becomes the GPS provider's fix for the app's LocationManager.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // each test is a new device, with new folders: FileProvider keeps the roots it found in a static cache
        try {
            // FileProvider's private static field sCache is cleared through reflection; a missing
            // field stops the host with IllegalStateException.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the device creates the manifest's content providers as the app starts (Picasso takes its context there, ML Kit
        // its components)
        try {
            // The package's providers as the manifest declares them; a null array is taken as
            // none.
            android.content.pm.ProviderInfo[] providers = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                // (the FileProvider is reached through its static calls only; ML Kit's provider makes its context once
                // a process, and the tests' devices share one process)
                if (info.name.equals(androidx.core.content.FileProvider.class.getName())) continue;
                // ML Kit's init provider is replaced by a direct initializeIfNeeded call.
                if (info.name.equals(com.google.mlkit.common.internal.MlKitInitProvider.class.getName())) {
                    com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app());
                    continue;
                }
                // Every other provider is created and attached under its authority, as the device
                // does at app start.
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class), info.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the device has a back camera, turned as a phone's is (the QR readers open it with the old Camera API)
        android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
        // Camera index 0 for the old Camera API, back-facing with orientation 90.
        camera.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        camera.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, camera);
        // and the same camera for camera2 (CameraX): its sizes (internal formats: blob for JPEG, the device's own, YUV)
        org.robolectric.shadows.StreamConfigurationMapBuilder sizes = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
        // Each of the two sizes is added for each of the three formats.
        for (android.util.Size size : new android.util.Size[]{new android.util.Size(1280, 960), new android.util.Size(640, 480)}) {
            for (int format : new int[]{0x21, 0x22, 0x23}) sizes.addOutputSize(format, size);
        }
        // The characteristics start empty; every key the camera reports is set through the shadow.
        android.hardware.camera2.CameraCharacteristics traits = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.shadows.ShadowCameraCharacteristics shadow = org.robolectric.shadow.api.Shadow.extract(traits);
        shadow.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // Hardware level LIMITED with the backward-compatible capability; the active array is 1280
        // by 960, the larger output size.
        shadow.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 1280, 960));
        shadow.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        // Registered as camera "0", the same index as the old API's camera.
        shadowOf(app().getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0", traits);
    }

    /** The host with the backend started; nothing is on the screen yet (see launch). */
    public static AppHost open() throws IOException {
        // Only constructs the host; nothing launches until launch() or open(activity, extras).
        return new AppHost();
    }

    @Override
    public void close() {
        // Stops the backend and clears the property before the VM name goes back; the stack's
        // activities are left as they are.
        backend.stop();
        System.clearProperty("eltevik.base.url");
        System.setProperty("java.vm.name", vmName);
    }

    public static Application app() {
        // The test's application, the same instance across all the host's calls.
        return ApplicationProvider.getApplicationContext();
    }

    /** The storage and camera permissions, allowed by the user before (asked, the app's answer opens the camera first). */
    public static void allowStorageAndCamera() {
        // Granted on the application's shadow, so permission checks pass without a request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    // ---- activities started and finished ----

    /**
     * Opens the app from the launcher as the manifest says, as a user does: what was on the screen is closed first
     * (the application, with its saved preferences, stays).
     */
    public AppHost launch() {
        // The top activity goes through pause, stop and destroy; the ones under it are only
        // destroyed.
        if (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        // the ones below were stopped when the next one started
        while (!stack.isEmpty()) stack.pop().destroy();
        // The launcher intent comes from the package manager, like a tap on the app's icon.
        start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        return this;
    }

    /**
     * Starts an activity of the manifest (by its simple or full class name) with an explicit intent, as Android does
     * when another component starts it, with these string extras; a key written "bundle.KEY" goes into the Bundle
     * extra named "bundle", which the older screens read.
     */
    public AppHost open(String activity, Map<String, String> extras) {
        // The last manifest activity whose full name equals the argument, or ends with "." plus
        // it, wins: "SignInActivity" matches the class of that simple name.
        String name = null;
        try {
            for (ActivityInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(activity) || info.name.endsWith("." + activity)) name = info.name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (name == null) throw new IllegalArgumentException("no activity in the manifest: " + activity);
        Intent intent = new Intent().setClassName(app(), name);
        Bundle bundle = new Bundle();
        extras.forEach((key, value) -> {
            // "bundle.user" becomes the key "user" inside the Bundle; other keys become plain
            // string extras.
            if (key.startsWith("bundle.")) bundle.putString(key.substring("bundle.".length()), value);
            else intent.putExtra(key, value);
        });
        // The Bundle extra is only added when some key went into it.
        if (!bundle.isEmpty()) intent.putExtra("bundle", bundle);
        start(intent);
        return this;
    }

    /**
     * The intent must name a component whose class loads and is an Activity.
     */
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        // CLEAR_TASK counts only together with NEW_TASK.
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        // CLEAR_TOP counts only when an activity of the type is already on the stack.
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(controller -> type.isInstance(controller.get()));
        if (clearTask || clearTop) {
            // the task's activities (or those from the one of this type up, itself included) close
            stack.pop().pause().stop().destroy();
            while (!stack.isEmpty() && (clearTask || !type.isInstance(stack.peek().get()))) stack.pop().destroy();
            // For CLEAR_TOP, popping stopped at the nearest activity of the type; it goes too, and
            // the new one replaces it. With [A, B, C] and B started clear-top, C is fully closed,
            // B is destroyed and the new B lands on A.
            if (clearTop && !stack.isEmpty()) stack.pop().destroy();
        } else if (!stack.isEmpty()) {
            // Without clear flags the top is paused and stopped, as when a new activity covers it.
            stack.peek().pause().stop();
        }
        // The new activity runs through create, start, resume and visible and becomes current.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Signs in on the sign-in screen, once it shows, with this CPF and password. */
    public void signIn(String cpf, String password) {
        // Waits up to 10 s for SignInActivity to be on top.
        if (!reaches(com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity.class, 10)) {
            throw new AssertionError("the sign-in screen didn't open: " + current());
        }
        // The fields are found by their hint or text, the button by its text.
        type("CPF", cpf);
        type("Senha", password);
        tap("Entrar");
    }

    /** Opens the financial agenda from the dashboard and filters it from one day to another (dd/MM/yyyy). */
    public void agenda(String from, String til) {
        // The dashboard's entry is tapped by its text.
        tap("Agenda Fincanceira");
        // Waits up to 10 s for the agenda's filter button to show.
        if (!shows("+Filtrar", 10)) throw new AssertionError("the agenda didn't open: " + current());
        tap("+Filtrar");
        // One second for the filter's fields to appear before they are typed into.
        settle(1);
        // The dates go into the fields named by id.
        type("edt_from_date", from);
        type("edt_til_date", til);
        tap("btn_filter");
    }

    /** The background that the dialog on top draws of its own over its window; null when it draws none. */
    public static android.graphics.drawable.Drawable dialogBackground() {
        // The first child of the dialog's content frame is the view that draws the background.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).getBackground();
    }

    /** The activity on top. */
    public Activity current() {
        // The top controller's activity.
        return stack.peek().get();
    }

    /**
     * Runs the main looper for the given seconds, its clock kept with real time, so that delayed work runs and
     * server answers arrive and are handled.
     */
    public void settle(double seconds) {
        // Each step runs 50 ms of looper time and sleeps 50 ms, so settle(1) runs about 20 steps;
        // the do-while runs at least one step, even for 0.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            step(50);
        } while (System.currentTimeMillis() < end);
        // A final idle runs what is due at the looper's time, and follow picks up what that
        // started or finished.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /**
     * Settles until the condition holds, at most the given seconds (real time); false if it never held. The looper's
     * clock runs ahead of real time here, as on a fast device, while the server's answers take their real time.
     */
    public boolean until(BooleanSupplier condition, double seconds) {
        // The condition is checked before any step, so one already true returns at once without
        // running the looper.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each step moves the looper 50 ms but sleeps only 10 ms, so its clock gains about
            // five times real time: 2 s of waiting covers about 10 s of delayed work.
            step(10);
        }
        return true;
    }

    /**
     * Draws the screen once, as the device's display does each frame: what moves in its drawing (a drawer sliding
     * open) goes on only then.
     */
    public void frame() {
        // The bitmap is at least 1 by 1 because createBitmap refuses a zero size, as happens
        // before the decor is laid out.
        View decor = current().getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Settles until the activity on top is of this type, at most the given seconds. */
    public boolean reaches(Class<? extends Activity> screen, double seconds) {
        // A newly started activity appears on the stack through follow(), which runs inside each
        // step.
        return until(() -> screen.isInstance(current()), seconds);
    }

    /** Settles until the screen (or the latest toast) shows this text, at most the given seconds. */
    public boolean shows(String text, double seconds) {
        // Checks the text dump of every root, then the latest toast.
        return until(() -> screen().contains(text) || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text), seconds);
    }

    /** Runs 50 ms of the looper's clock, follows the activities, then lets the other threads work a while. */
    private void step(long sleep) {
        // The looper always gains 50 ms; only the real-time sleep varies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
        try {
            Thread.sleep(sleep);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private void follow() {
        Application app = app();
        // a permission the app asks for: the user allows it
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        // A request already seen is not answered again.
        if (request != null && request != answered) {
            answered = request;
            // the permission dialog covers the activity while it asks: it pauses, gets the answer, and resumes
            stack.peek().pause();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A fresh int array is all zeros, PackageManager.PERMISSION_GRANTED, one entry per
            // permission.
            int[] granted = new int[request.requestedPermissions.length];
            System.out.println("  [permission allowed] " + String.join(", ", request.requestedPermissions));
            // The answer is called directly on the activity that asked.
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            stack.peek().resume();
        }
        Intent next;
        // Drains every intent started since the last call, in order.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Picker intents get the PNG from document() as their result, and no activity is
            // pushed.
            if (Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                // the device's document picker: the user picks the start's document
                System.out.println("  [document picked] " + document().getName());
                shadowOf(current()).receiveResult(next, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(document())));
                continue;
            }
            // An implicit intent, or one for another package, goes into outside and is not
            // started.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                // another app's screen (settings, browser, share sheet): the host shows it, the app goes on
                System.out.println("  [outside the app] " + next);
                outside.add(next);
                continue;
            }
            // started for a result (the starts for one that went outside the app are passed over)
            ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            while (asked != null && !asked.intent.filterEquals(next)) asked = shadowOf(current()).getNextStartedActivityForResult();
            // receiveResult later finds the request code from the asking intent kept here.
            start(next);
            // Keyed by the new activity, so that its finish can find who asked.
            if (asked != null) askedForResult.put(current(), next);
        }
        // Loops so that a chain of finishing activities unwinds in one call.
        while (!stack.isEmpty() && current().isFinishing()) {
            Activity finished = current();
            stack.pop().pause().stop().destroy();
            // Removed so that the map holds no finished activity.
            Intent asked = askedForResult.remove(finished);
            // its result goes back to the activity (or fragment) that asked for it
            if (!stack.isEmpty() && asked != null) {
                // The activity underneath gets the finished one's result code and data, its
                // request found from the asking intent.
                shadowOf(stack.peek().get()).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            } else if (shadowOf(finished).getResultIntent() != null) {
                // one opened with `open` has nobody to give its result to: the host shows it
                android.os.Bundle extras = shadowOf(finished).getResultIntent().getExtras();
                // The extras are rendered as JSON with Gson only for the log line.
                com.google.gson.JsonObject shown = new com.google.gson.JsonObject();
                for (String key : extras == null ? java.util.Set.<String>of() : extras.keySet()) {
                    shown.add(key, new com.google.gson.Gson().toJsonTree(extras.get(key)));
                }
                System.out.println("  [result " + shadowOf(finished).getResultCode() + "] " + shown);
            }
            // The activity now on top is restarted and resumed, as when the one above it goes
            // away.
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        // Any photo an ImageCapture is waiting for is answered once the stack has settled.
        if (!stack.isEmpty()) takePictures();
        // A flow that lets the app finish its last activity stops here.
        if (stack.isEmpty()) throw new IllegalStateException("the app has finished its last activity");
    }

    /** The document the device's picker gives: a page drawn as a PNG, written once to the app's cache. */
    public static java.io.File document() {
        // Written once into the cache folder; later calls return the same file.
        java.io.File file = new java.io.File(app().getCacheDir(), "documento.png");
        if (!file.exists()) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                page().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return file;
    }

    /** A page, as the document picker gives it and the camera sees it. */
    private static android.graphics.Bitmap page() {
        // A plain white 200 by 280 page, given alike by the picker and the camera.
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(200, 280, android.graphics.Bitmap.Config.ARGB_8888);
        page.eraseColor(android.graphics.Color.WHITE);
        return page;
    }

    // ---- acting on what the screen shows ----

    /** The decor views on the screen: the activity's, then each dialog it shows (or the application shows). */
    public List<View> roots() {
        // The activity's decor comes first and the dialogs follow, so callers walking backwards
        // try the top dialog first.
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    /** The dialogs on the screen, the last on top: the current activity's, or the application's. */
    private List<Dialog> dialogs() {
        // Kept in the order Robolectric recorded the dialogs, showing ones only.
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            // The dialog's context is unwrapped down to an Activity. Dialogs of other activities
            // on the stack are left out; those with no Activity underneath are kept.
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == current())) shown.add(dialog);
        }
        return shown;
    }

    /**
     * Taps a shown view by its id name or text, or a Compose node by its text; or a tab by its position from 1 in the
     * tab layout of that id ("tab_layout 4"); or the N-th of several shown views of that id or text ("img_file 2"). A
     * disabled view or node takes the tap and does nothing, as on a device.
     */
    public void tap(String target) {
        // Roots are tried from the top, and the first root holding a matching view or Compose node
        // wins, so a dialog hides matches beneath it.
        for (int r = roots().size() - 1; r >= 0; r--) {
            View view = find(roots().get(r), target, false);
            if (view != null) {
                click(view, target);
                return;
            }
            SemanticsNode node = findNode(roots().get(r), target, SemanticsActions.INSTANCE.getOnClick());
            // A disabled node takes the tap and nothing happens.
            if (node != null && node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                System.out.println("  [not enabled] " + target);
                return;
            }
            if (node != null) {
                AccessibilityAction<Function0<Boolean>> click = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                // The node's onClick action is invoked directly.
                click.getAction().invoke();
                react();
                return;
            }
        }
        // "tab_layout 4" splits into the id name and 4, which is the tab at index 3.
        String[] tab = target.split("\\s+");
        // getIdentifier gives 0 for an unknown name, which skips the tab search.
        int id = app().getResources().getIdentifier(tab[0], "id", app().getPackageName());
        // Only a two-part target with a numeric second part and a known id searches the roots;
        // otherwise the loop runs over an empty list.
        for (View root : tab.length == 2 && tab[1].matches("\\d+") && id != 0 ? roots() : List.<View>of()) {
            View layout = root.findViewById(id);
            // isShown needs the layout and all its ancestors to be visible.
            if (layout instanceof com.google.android.material.tabs.TabLayout && layout.isShown()) {
                ((com.google.android.material.tabs.TabLayout) layout).getTabAt(Integer.parseInt(tab[1]) - 1).view.performClick();
                react();
                return;
            }
        }
        // The split happens only before trailing digits: "img_file 2" gives two parts, while
        // "Entrar" gives one and skips the loop.
        String[] nth = target.split("\\s+(?=\\d+$)");
        for (int r = roots().size() - 1; r >= 0 && nth.length == 2; r--) {
            List<View> found = new ArrayList<>();
            // Collects at most N matches; only when exactly N are found is the last of them
            // tapped, so "img_file 2" taps the second img_file.
            find(roots().get(r), nth[0], false, found, Integer.parseInt(nth[1]));
            if (found.size() == Integer.parseInt(nth[1])) {
                click(found.get(found.size() - 1), target);
                return;
            }
        }
        // Nothing matched in any of the three forms.
        throw new IllegalArgumentException("nothing to tap: " + target);
    }

    /**
     * Used by every view tap: a disabled view is logged and left alone, any other is clicked and
     * the looper runs 100 ms.
     */
    private static void click(View view, String target) {
        if (!view.isEnabled()) {
            System.out.println("  [not enabled] " + target);
            return;
        }
        view.performClick();
        react();
    }

    /**
     * Types into a shown field found by its id name, text or hint, or a Compose text field by its label. A picker
     * (a Spinner, or a drop-down field: an AutoCompleteTextView, alone or in the layout that has the id) takes the
     * text as the item to choose, as a user picks the item that shows this text. A shown date picker ("datePicker")
     * takes a date written dd/MM/yyyy, as a user moves its calendar to that day.
     */
    public void type(String target, String text) {
        // For each root from the top, the date picker comes first, then a view field, then a
        // Compose text field; the first hit ends the search.
        for (int r = roots().size() - 1; r >= 0; r--) {
            // A visible DatePicker is used only when the target is "datePicker", in any case.
            android.widget.DatePicker date = findView(roots().get(r), android.widget.DatePicker.class);
            if (date != null && target.equalsIgnoreCase("datePicker")) {
                java.time.LocalDate day = java.time.LocalDate.parse(text, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                // DatePicker months count from 0, so month 3 in the text becomes 2.
                date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                react();
                return;
            }
            View view = find(roots().get(r), target, true);
            // Spinners and drop-down fields pick an item instead of taking text.
            if (view instanceof AdapterView || view instanceof AutoCompleteTextView) {
                pick(view, text);
                react();
                return;
            }
            // find with field true gives an EditText here, since pickers were handled above.
            if (view != null) {
                ((EditText) view).setText(text);
                react();
                return;
            }
            SemanticsNode node = findNode(roots().get(r), target, SemanticsActions.INSTANCE.getSetText());
            if (node != null) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> set = node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                // The AnnotatedString carries no styles.
                set.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
                react();
                return;
            }
        }
        throw new IllegalArgumentException("no field: " + target);
    }

    /** A few frames' time for the screen to take in what was done (Compose recomposes on the next frame). */
    private static void react() {
        // Only looper time passes here, with no real-time sleep and no follow(), so a new activity
        // is picked up at the next settle or until.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Presses the device's back button: a dialog on the screen takes it first. */
    public void back() {
        // The last dialog is the top one and takes the press alone.
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
            return;
        }
        Activity activity = current();
        // A ComponentActivity's dispatcher lets registered callbacks, such as those of fragments,
        // handle the press first.
        if (activity instanceof androidx.activity.ComponentActivity) {
            ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Holds a shown view (by its id name or text) pressed for the given seconds: the touch goes down, the looper runs,
     * the touch goes up; what the app records meanwhile is the microphone's (see record). A permission asked during the
     * hold takes the touch away (it is cancelled), as its dialog does on a device.
     */
    public void hold(String target, double seconds) {
        View view = null;
        // A clickable match by id or text is tried first, then any visible view with that id name,
        // clickable or not.
        for (int r = roots().size() - 1; r >= 0 && view == null; r--) {
            view = find(roots().get(r), target, false);
            if (view == null) view = byId(roots().get(r), target);
        }
        if (view == null) throw new IllegalArgumentException("nothing to hold: " + target);
        // A different request object after settle means that follow answered a permission during
        // the hold.
        ShadowActivity.PermissionsRequest asked = answered;
        long down = android.os.SystemClock.uptimeMillis();
        // The touch goes down at the view's centre.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        settle(seconds);
        // record writes only for a recorder still recording, so it runs before the touch goes up.
        record(seconds);
        int up = answered != asked ? android.view.MotionEvent.ACTION_CANCEL : android.view.MotionEvent.ACTION_UP;
        // The same down time ties the up or cancel to the same gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), up, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        react();
    }

    /**
     * Depth-first; a hidden view hides its whole subtree.
     */
    private static View byId(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (target.equals(idName(view))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byId(((ViewGroup) view).getChildAt(i), target);
            if (found != null) return found;
        }
        return null;
    }

    /** Chooses the item of a picker whose text is the given one. */
    private static void pick(View picker, String text) {
        // Spinners and other AdapterViews give their adapter; otherwise the drop-down field gives
        // its own.
        Adapter adapter = picker instanceof AdapterView ? ((AdapterView<?>) picker).getAdapter() : ((AutoCompleteTextView) picker).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // The item's String.valueOf must equal the text exactly, case included.
            if (!text.equals(String.valueOf(adapter.getItem(i)))) continue;
            if (picker instanceof AbsSpinner) {
                // as the spinner's own drop-down does: the chosen item's view is laid out and the listener told
                ((AbsSpinner) picker).setSelection(i, false);
            } else if (picker instanceof AdapterView) {
                ((AdapterView<?>) picker).setSelection(i);
            } else {
                // the drop-down's list, which the field's listener reads the item from
                AutoCompleteTextView field = (AutoCompleteTextView) picker;
                // A ListView with the same adapter is passed to onItemClick as the parent, so a
                // listener that reads the item at i from its parent gets the chosen one.
                ListView list = new ListView(field.getContext());
                list.setAdapter((ListAdapter) adapter);
                // false keeps setText from filtering, so no drop-down opens.
                field.setText(text, false);
                // A field with no listener only gets the text.
                if (field.getOnItemClickListener() != null) field.getOnItemClickListener().onItemClick(list, field, i, adapter.getItemId(i));
            }
            return;
        }
        // a drop-down field that can be typed into (one that suggests while typing) takes free text too
        if (picker instanceof AutoCompleteTextView && ((AutoCompleteTextView) picker).getKeyListener() != null) {
            ((AutoCompleteTextView) picker).setText(text);
            return;
        }
        throw new IllegalArgumentException("no item " + text + " to pick");
    }

    /** A shown view whose id name is the target, or whose text (or hint, for a field) is it. */
    private View find(View view, String target, boolean field) {
        // Stops at the first match.
        List<View> found = new ArrayList<>();
        find(view, target, field, found, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first `count` such views, in the screen's order. */
    private void find(View view, String target, boolean field, List<View> found, int count) {
        // A hidden view hides its subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        View match = null;
        // For taps, an id match gives the nearest clickable view from it upwards; when none is
        // clickable the match is refused, since clickableParent then returns the view itself.
        if (!field && target.equals(idName(view)) && clickableParent(view).isClickable()) match = clickableParent(view);
        // a picker by its id: a Spinner, or the drop-down field inside the layout that has the id
        else if (field && target.equals(idName(view)) && (view instanceof AdapterView || dropDown(view) != null)) {
            // An id on a layout that holds an AutoCompleteTextView gives that field.
            match = view instanceof AdapterView ? view : dropDown(view);
        // a field by the id of the layout around it (a text input layout)
        } else if (field && target.equals(idName(view)) && findView(view, EditText.class) != null) {
            // An id on a layout around an EditText gives the first visible EditText inside it.
            match = findView(view, EditText.class);
        } else if (field ? view instanceof EditText : view.isClickable() || view instanceof TextView) {
            // A direct id match on an EditText, for fields, or on a clickable view or TextView,
            // for taps.
            if (target.equals(idName(view))) match = view;
            // a button shown by its icon alone (the toolbar's navigation button) by its description
            else if (!field && view.isClickable() && view.getContentDescription() != null
                    && target.equalsIgnoreCase(view.getContentDescription().toString().trim())) match = view;
            else if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Text and hint comparisons ignore case and surrounding spaces.
                if (target.equalsIgnoreCase(String.valueOf(text.getText()).trim())
                        || field && text.getHint() != null && target.equalsIgnoreCase(text.getHint().toString().trim())) {
                    // A plain label found for a tap gives the clickable view above it, such as the
                    // row it sits in.
                    match = field || view.isClickable() ? view : clickableParent(view);
                }
            }
        }
        if (match != null) {
            // Two labels may lead to the same clickable parent, so a view is added once, and its
            // children are not searched.
            if (!found.contains(match)) found.add(match);
            return;
        }
        // The walk stops once count views are found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found.size() < count; i++) {
            find(((ViewGroup) view).getChildAt(i), target, field, found, count);
        }
    }

    /**
     * Depth-first, the view itself first.
     */
    private static View dropDown(View view) {
        if (view instanceof AutoCompleteTextView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dropDown(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View clickableParent(View view) {
        // Walks up while the parent is a View, which the root's parent isn't.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        // With no clickable ancestor, the view itself is returned even though it isn't clickable.
        return view;
    }

    /**
     * A Compose node with this action whose text contains the target; of several fields with the same label (the
     * digits of a code), the first one still empty.
     */
    private SemanticsNode findNode(View view, String target, SemanticsPropertyKey<?> action) {
        // Collects every matching node under all the Compose roots inside the view.
        List<SemanticsNode> found = new ArrayList<>();
        for (SemanticsNode root : composeRoots(view)) findNodes(root, target, action, found);
        for (SemanticsNode node : found) {
            SemanticsConfiguration config = node.getConfig();
            // With several digit fields under one label, each type call fills the next empty one.
            if (config.contains(SemanticsProperties.INSTANCE.getEditableText())
                    && config.get(SemanticsProperties.INSTANCE.getEditableText()).getText().isEmpty()) return node;
        }
        // Otherwise the first node found wins.
        return found.isEmpty() ? null : found.get(0);
    }

    private void findNodes(SemanticsNode node, String target, SemanticsPropertyKey<?> action, List<SemanticsNode> found) {
        String label = label(node.getConfig());
        // A node matches when it has the action and its label contains the target, case ignored,
        // unlike the exact match used for views.
        if (label != null && node.getConfig().contains(action) && label.toLowerCase().contains(target.toLowerCase())) {
            found.add(node);
        }
        for (SemanticsNode child : node.getChildren()) findNodes(child, target, action, found);
    }

    private static List<SemanticsNode> composeRoots(View view) {
        List<SemanticsNode> roots = new ArrayList<>();
        // A Compose host covers its own content, so the walk doesn't go into its child views.
        if (view instanceof ViewRootForTest) {
            roots.add(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) roots.addAll(composeRoots(group.getChildAt(i)));
        }
        return roots;
    }

    // ---- the camera ----

    /**
     * Shows the camera an image of the text as the code that the current screen reads, made with ZXing's writer: a
     * QR code for a QR reader (me.dm7's ZXingScannerView, one preview frame through the camera shadow), the boleto's
     * bar code (ITF) for the bar-code reader. The screen's own decoder reads it.
     */
    public void scan(String text) {
        // A visible QR reader anywhere on the screen takes precedence over CameraX.
        for (View root : roots()) {
            me.dm7.barcodescanner.zxing.ZXingScannerView reader = findView(root, me.dm7.barcodescanner.zxing.ZXingScannerView.class);
            if (reader != null) {
                scanQr(reader, text);
                react();
                return;
            }
        }
        // Only the first bound ImageAnalysis gets the frame.
        for (androidx.camera.core.ImageAnalysis analysis : useCases(androidx.camera.core.ImageAnalysis.class)) {
            scanBarCode(analysis, text);
            react();
            return;
        }
        throw new IllegalStateException("no camera reader on the screen");
    }

    /**
     * The use cases of this type that the current screen's fragments hold and CameraX has bound to the device's
     * camera (camera2 under Robolectric's camera manager, see the constructor).
     */
    private <T extends androidx.camera.core.UseCase> List<T> useCases(Class<T> type) {
        // Breadth-first over the activity's fragments and, for added ones, their child fragments.
        List<T> found = new ArrayList<>();
        // An activity without a fragment manager holds none.
        if (!(current() instanceof androidx.fragment.app.FragmentActivity)) return found;
        Deque<androidx.fragment.app.Fragment> fragments = new ArrayDeque<>(((androidx.fragment.app.FragmentActivity) current()).getSupportFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            androidx.fragment.app.Fragment fragment = fragments.pop();
            if (fragment.isAdded()) fragments.addAll(fragment.getChildFragmentManager().getFragments());
            // Only fields the fragment's class declares itself are read; inherited fields are not.
            for (java.lang.reflect.Field field : fragment.getClass().getDeclaredFields()) {
                if (!type.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    T useCase = type.cast(field.get(fragment));
                    // A use case counts only once CameraX has bound it to a camera.
                    if (useCase != null && useCase.getCamera() != null) found.add(useCase);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    /**
     * The camera's frame of the boleto's bar code (ITF, as ZXing's writer draws it) handed to the bound analysis's
     * analyzer as CameraX hands a frame: the device's camera here makes no frames of its own, its image readers take
     * none from the host (their native buffers are of another format), so the frame comes as a YUV image.
     */
    private static void scanBarCode(androidx.camera.core.ImageAnalysis analysis, String text) {
        com.google.zxing.common.BitMatrix code;
        try {
            // ZXing's ITF writer draws the code into a 1200 by 200 matrix; text it can't encode is
            // reported as not a bar code.
            code = new com.google.zxing.oned.ITFWriter().encode(text, com.google.zxing.BarcodeFormat.ITF, 1200, 200);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("not a bar code: " + text, e);
        }
        // The frame matches the larger camera size and the active array set in the constructor.
        int width = 1280, height = 960;
        byte[] luma = new byte[width * height];
        java.util.Arrays.fill(luma, (byte) 0xff);
        // The code is centred: a 1200 by 200 matrix lands at left 40, top 380.
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Black modules become luma 0 on a white (0xff) frame.
                if (code.get(x, y)) luma[(top + y) * width + left + x] = 0;
            }
        }
        // One quarter-size plane of 128, which is neutral chroma, serves as both U and V.
        byte[] chroma = new byte[width * height / 4];
        java.util.Arrays.fill(chroma, (byte) 128);
        // A YUV_420_888 image of three planes, the chroma planes with half the row stride; close()
        // does nothing.
        android.media.Image frame = new android.media.Image() {
            private final Plane[] planes = {plane(luma, width), plane(chroma, width / 2), plane(chroma, width / 2)};
            @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return System.nanoTime(); }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return planes; }
            @Override public void close() { }
        };
        try {
            // ImageAnalysis keeps its analyzer and executor in private fields; the frame goes
            // through that executor, as CameraX hands one over.
            java.lang.reflect.Field executor = androidx.camera.core.ImageAnalysis.class.getDeclaredField("mSubscribedAnalyzerExecutor");
            java.lang.reflect.Field analyzer = androidx.camera.core.ImageAnalysis.class.getDeclaredField("mSubscribedAnalyzer");
            executor.setAccessible(true);
            analyzer.setAccessible(true);
            androidx.camera.core.ImageAnalysis.Analyzer reader = (androidx.camera.core.ImageAnalysis.Analyzer) analyzer.get(analysis);
            // Without a subscribed analyzer the frame has nowhere to go.
            if (reader == null) throw new IllegalStateException("the reader analyzes no frame");
            ((java.util.concurrent.Executor) executor.get(analysis)).execute(() -> reader.analyze(new app.camera.CameraXImageProxy(frame)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pixel stride 1; each getBuffer call wraps the bytes afresh, at position 0.
     */
    private static android.media.Image.Plane plane(byte[] bytes, int rowStride) {
        return new android.media.Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public java.nio.ByteBuffer getBuffer() { return java.nio.ByteBuffer.wrap(bytes); }
        };
    }

    /**
     * The photo that the app asked a bound ImageCapture for: the camera sees the page of document(), whose JPEG goes
     * to the request's file, and CameraX's request is answered as the camera's capture would answer it.
     */
    private void takePictures() {
        // Each bound ImageCapture is asked, through its private getTakePictureManager, for the
        // request it is capturing.
        for (androidx.camera.core.ImageCapture capture : useCases(androidx.camera.core.ImageCapture.class)) {
            androidx.camera.core.imagecapture.RequestWithCallback request;
            try {
                java.lang.reflect.Method manager = androidx.camera.core.ImageCapture.class.getDeclaredMethod("getTakePictureManager");
                manager.setAccessible(true);
                request = ((androidx.camera.core.imagecapture.TakePictureManager) manager.invoke(capture)).getCapturingRequest();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // No request in flight means nothing to answer.
            if (request == null) continue;
            // The output options name the file, and the JPEG of page() at quality 90 goes there.
            java.io.File file = request.getTakePictureRequest().getOutputFileOptions().getFile();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                page().compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("  [photo taken] " + file.getName());
            // The callbacks come in the order a capture gives them: started, captured, then the
            // result with the file's URI.
            request.onCaptureStarted();
            request.onImageCaptured();
            request.onFinalResult(new androidx.camera.core.ImageCapture.OutputFileResults(android.net.Uri.fromFile(file)));
        }
    }

    /** A preview frame (NV21) whose picture, as the reader turns and crops it, is the QR code inside its frame. */
    private static void scanQr(me.dm7.barcodescanner.zxing.ZXingScannerView reader, String text) {
        android.hardware.Camera camera;
        try {
            // The reader's camera sits in BarcodeScannerView's private mCameraWrapper; a null
            // wrapper means the camera isn't open.
            java.lang.reflect.Field field = me.dm7.barcodescanner.core.BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            field.setAccessible(true);
            me.dm7.barcodescanner.core.CameraWrapper wrapper = (me.dm7.barcodescanner.core.CameraWrapper) field.get(reader);
            if (wrapper == null) throw new IllegalStateException("the reader's camera is not open");
            camera = wrapper.mCamera;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The preview size that the camera parameters report.
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        // the reader turns the frame to the screen's orientation (a quarter or three) before it crops and decodes it
        int turns = me.dm7.barcodescanner.core.DisplayUtils.getScreenOrientation(reader.getContext())
                == android.content.res.Configuration.ORIENTATION_PORTRAIT ? reader.getRotationCount() % 4 : 0;
        // A half turn is taken as none, so only 0, 1 or 3 turns remain.
        if (turns == 2) turns = 0;
        // Odd turns swap the sides: a 640 by 480 preview with one turn is drawn as 480 by 640.
        int w = turns % 2 == 1 ? height : width, h = turns % 2 == 1 ? width : height;
        // The reader's framing rectangle in those turned dimensions.
        android.graphics.Rect frame = reader.getFramingRectInPreview(w, h);
        // Nine tenths of the frame's shorter side: a 300 by 200 frame gives a 180 px code.
        int side = Math.min(frame.width(), frame.height()) * 9 / 10;
        com.google.zxing.common.BitMatrix code;
        try {
            // A one-module margin keeps the quiet zone inside the frame.
            code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side,
                    Map.of(com.google.zxing.EncodeHintType.MARGIN, 1));
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] picture = new byte[w * h];
        java.util.Arrays.fill(picture, (byte) 0xff);
        // The code is centred on the framing rectangle.
        int left = frame.centerX() - code.getWidth() / 2, top = frame.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) picture[(top + y) * w + left + x] = 0;
            }
        }
        // turned the rest of the full circle, so that the reader's turns bring it back
        for (int i = 0; i < (4 - turns) % 4; i++) {
            // Each pass turns the picture a quarter clockwise: pixel (x, y) goes to (h − 1 − y, x)
            // in an image h wide and w tall. One turn needs three passes, three turns need one,
            // and none needs none.
            byte[] turned = new byte[w * h];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) turned[x * h + h - y - 1] = picture[x + y * w];
            picture = turned;
            // The sides swap with each pass, so after the loop the picture is width by height
            // again.
            int swap = w; w = h; h = swap;
        }
        // NV21 holds the luma plane, then half as many bytes of interleaved chroma, here all set
        // to 128.
        byte[] nv21 = new byte[width * height * 3 / 2];
        System.arraycopy(picture, 0, nv21, 0, width * height);
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        // the frame as the camera hands it to the reader (the shadow camera has no preview surface to run)
        reader.onPreviewFrame(nv21, camera);
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // Only the match itself must be visible; the children of a hidden group are still
        // searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the microphone ----

    /**
     * What the microphone heard for the given seconds, written where the app asked a recording MediaRecorder (held by
     * the current activity) to write it, as the recorder would: an MPEG-4 file of AAC (the format and encoder the app
     * asks for), its sound silence (AAC-LC frames of 1024 samples, 44.1 kHz, stereo).
     */
    private void record(double seconds) {
        // Only MediaRecorder fields that the current activity's class declares itself are read.
        for (java.lang.reflect.Field field : current().getClass().getDeclaredFields()) {
            if (field.getType() != android.media.MediaRecorder.class) continue;
            try {
                field.setAccessible(true);
                android.media.MediaRecorder recorder = (android.media.MediaRecorder) field.get(current());
                // Null fields and recorders not in the recording state are skipped.
                if (recorder == null || shadowOf(recorder).getState() != org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING) continue;
                // The file goes to the output path the app set on the recorder.
                java.io.File file = new java.io.File(shadowOf(recorder).getOutputPath());
                java.nio.file.Files.write(file.toPath(), recording(seconds));
                System.out.println("  [recorded] " + file.getName());
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] recording(double seconds) {
        byte[] silence = {0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
        // frames = round(seconds × 44100 / 1024), at least 1: 2 s gives round(86.13) = 86 frames,
        // or 88064 samples.
        int rate = 44100, frames = Math.max(1, (int) Math.round(seconds * rate / 1024)), length = frames * 1024;
        // One copy of the silent frame per frame, back to back in mdat.
        byte[] sound = new byte[frames * silence.length];
        for (int i = 0; i < frames; i++) System.arraycopy(silence, 0, sound, i * silence.length, silence.length);
        // The boxes are written as ftyp, mdat, moov, so the sound's offset is known before moov is
        // built.
        byte[] ftyp = box("ftyp", "M4A ", 0, "isommp42"), mdat = box("mdat", sound);
        byte[] matrix = java.nio.ByteBuffer.allocate(36).putInt(0, 0x10000).putInt(16, 0x10000).putInt(32, 0x40000000).array();
        // The rate passed twice is the frame's bits times frames per second: 9 × 8 × 44100 / 1024
        // = 3100 in integer division.
        byte[] esds = box("esds", 0, new byte[]{3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 0, 0}, silence.length * 8 * rate / 1024,
                silence.length * 8 * rate / 1024, new byte[]{5, 2, 0x12, 0x10, 6, 1, 2});
        // The sample tables: one time entry of frames samples lasting 1024 each, one chunk of
        // frames samples, a fixed size of the frame's length, and a chunk offset of ftyp.length +
        // 8, past mdat's size and type.
        byte[] stbl = box("stbl", box("stsd", 0, 1, box("mp4a", new byte[6], (short) 1, new byte[8], (short) 2, (short) 16, 0, rate << 16, esds)),
                box("stts", 0, 1, frames, 1024), box("stsc", 0, 1, 1, frames, 1), box("stsz", 0, silence.length, frames),
                box("stco", 0, 1, ftyp.length + 8));
        // The track's timescale is the sample rate, so its duration is length in samples.
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, rate, length, (short) 0x55c4, (short) 0), box("hdlr", 0, 0, "soun", new byte[12], "SoundHandler\0"),
                box("minf", box("smhd", 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl));
        byte[] moov = box("moov", box("mvhd", 0, 0, 0, rate, length, 0x10000, (short) 0x100, new byte[10], matrix, new byte[24], 2),
                box("trak", box("tkhd", 3, 0, 0, 1, 0, length, new byte[8], 0, (short) 0x100, (short) 0, matrix, 0, 0), mdia));
        // The three boxes are written in the order the stco offset assumes.
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        file.writeBytes(ftyp);
        file.writeBytes(mdat);
        file.writeBytes(moov);
        return file.toByteArray();
    }

    /** An MPEG-4 box: its size, its type, then its fields (ints, shorts, ASCII strings and bytes) as they come. */
    private static byte[] box(String type, Object... fields) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream data = new java.io.DataOutputStream(out);
        try {
            // A size of 0 goes first and is patched below once the length is known.
            data.writeInt(0);
            data.writeBytes(type);
            for (Object field : fields) {
                // An Integer gives 4 bytes, a Short 2, a String one byte per char, and anything
                // else must be a byte array.
                if (field instanceof Integer) data.writeInt((Integer) field);
                else if (field instanceof Short) data.writeShort((Short) field);
                else if (field instanceof String) data.writeBytes((String) field);
                else data.write((byte[]) field);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] box = out.toByteArray();
        // The first four bytes become the box's whole length, header included.
        java.nio.ByteBuffer.wrap(box).putInt(box.length);
        return box;
    }

    // ---- what the screen shows ----

    /** What the screen shows, one line a text, field or button; each dialog's after the activity's. */
    public String screen() {
        Activity activity = current();
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            // Each root after the activity's decor is marked as a dialog.
            if (root != activity.getWindow().getDecorView()) out.append("  [dialog]\n");
            describe(root, out, "  ");
        }
        return out.toString();
    }

    /** The toast shown since the last call, or null. */
    public String newToast() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared with the last text returned, so the same toast text twice in a row is reported
        // once.
        if (toast == null || toast.toString().equals(lastToast)) return null;
        lastToast = toast.toString();
        return lastToast;
    }

    private void describe(View view, StringBuilder out, String indent) {
        // A hidden view hides its subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditTexts are fields, other clickable texts are buttons, and the rest are text; a
            // checkable button shows [x] or [ ] instead.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            String value = String.valueOf(text.getText());
            // An empty field shows its hint in brackets, as in "field #edt_code: (Código)".
            if (view instanceof EditText && value.isEmpty() && text.getHint() != null) value = "(" + text.getHint() + ")";
            if (view instanceof CompoundButton) kind = ((CompoundButton) view).isChecked() ? "[x]" : "[ ]";
            // Empty texts are left out, while fields always show.
            if (!value.isEmpty() || view instanceof EditText) {
                out.append(indent).append(kind).append(id != null ? " #" + id : "").append(": ").append(value).append('\n');
            }
        }
        // A Compose host is described through its semantics, not through its child views.
        for (SemanticsNode root : view instanceof ViewRootForTest ? composeRoots(view) : List.<SemanticsNode>of()) {
            describe(root, out, indent);
        }
        if (view instanceof ViewGroup && !(view instanceof ViewRootForTest)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out, indent);
        }
    }

    private void describe(SemanticsNode node, StringBuilder out, String indent) {
        SemanticsConfiguration config = node.getConfig();
        String label = label(config);
        if (label != null) {
            // Nodes that take text are fields, and clickable ones are buttons.
            String kind = config.contains(SemanticsActions.INSTANCE.getSetText()) ? "field"
                    : config.contains(SemanticsActions.INSTANCE.getOnClick()) ? "button" : "text";
            out.append(indent).append(kind).append(": ").append(label).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) describe(child, out, indent);
    }

    /**
     * The editable text comes first, then each text, and the content description only when neither
     * is there; the parts are joined with " | ".
     */
    private static String label(SemanticsConfiguration config) {
        List<String> parts = new ArrayList<>();
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            parts.add(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) parts.add(text.getText());
        }
        if (parts.isEmpty() && config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            parts.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        return parts.isEmpty() ? null : String.join(" | ", parts);
    }

    private static String idName(View view) {
        // An unset id, or one whose top byte isn't 0x7f, gives null, as does a lookup that throws.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
