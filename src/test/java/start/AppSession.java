package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.Backend;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The host's part of the start (see AppRunner): Robolectric builds the app from its manifest (MyApplication), then
 * this starts the manifest's launcher activity against the backend stand-in and carries out the steps, following the
 * activities that the app starts and finishes. After each step it prints what the screen shows and saves a PNG of it
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppSession {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private String lastToast;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // the libraries that look for Android by the VM's name (Retrofit answers on the main thread there) find it
        System.setProperty("java.vm.name", "Dalvik");
        Backend backend = Backend.start();
        System.setProperty("eltevik.base.url", backend.url());
        try {
            Application app = ApplicationProvider.getApplicationContext();
            // the device's GPS has a fix (São Paulo)
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(-23.5505);
            here.setLongitude(-46.6333);
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launcher);
            show("start");
            for (String step : steps()) {
                step(step.trim());
                show(step.trim());
            }
        } finally {
            backend.stop();
        }
    }

    /** The steps: -Dsteps="tap Entrar; type edt_cpf 123" or -Dsteps.file=path, one step a line or between ';'. */
    private static List<String> steps() throws IOException {
        String file = System.getProperty("steps.file");
        String text = file != null && !file.isEmpty() ? new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                : System.getProperty("steps", "wait 3");
        List<String> steps = new ArrayList<>();
        for (String step : text.split("[;\n]")) {
            if (!step.trim().isEmpty() && !step.trim().startsWith("#")) steps.add(step.trim());
        }
        return steps;
    }

    private void step(String step) {
        System.out.println("\n> " + step);
        String[] parts = step.split("\\s+", 3);
        switch (parts[0]) {
            case "wait":
                settle(parts.length > 1 ? Double.parseDouble(parts[1]) : 1);
                break;
            case "tap":
                tap(step.substring(4).trim());
                settle(0.5);
                break;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                settle(0.2);
                break;
            case "back":
                Activity activity = current();
                if (activity instanceof androidx.activity.ComponentActivity) {
                    ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                settle(0.5);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step + " (wait N | tap TEXT-OR-ID | type TARGET TEXT | back)");
        }
    }

    // ---- the host: activities started and finished ----

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity current() {
        return stack.peek().get();
    }

    /**
     * Runs the main looper for the given seconds, its clock kept with real time, so that delayed work runs and
     * server answers arrive and are handled.
     */
    private void settle(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        Application app = ApplicationProvider.getApplicationContext();
        // a permission the app asks for: the user allows it
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            System.out.println("  [permission allowed] " + String.join(", ", request.requestedPermissions));
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                // another app's screen (settings, browser, share sheet): the host shows it, the app goes on
                System.out.println("  [outside the app] " + next);
                continue;
            }
            try {
                start(next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        if (stack.isEmpty()) throw new IllegalStateException("the app has finished its last activity");
    }

    // ---- finding and acting on what the screen shows ----

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private void tap(String target) {
        for (int r = roots().size() - 1; r >= 0; r--) {
            View view = find(roots().get(r), target, false);
            if (view != null) {
                view.performClick();
                return;
            }
            SemanticsNode node = findNode(roots().get(r), target);
            if (node != null && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> click = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                click.getAction().invoke();
                return;
            }
        }
        throw new IllegalArgumentException("nothing to tap: " + target);
    }

    private void type(String target, String text) {
        for (int r = roots().size() - 1; r >= 0; r--) {
            View view = find(roots().get(r), target, true);
            if (view != null) {
                ((EditText) view).setText(text);
                return;
            }
            SemanticsNode node = findNode(roots().get(r), target);
            if (node != null && node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> set = node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                set.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
                return;
            }
        }
        throw new IllegalArgumentException("no field: " + target);
    }

    /** A shown view whose id name is the target, or whose text (or hint, for a field) is it. */
    private View find(View view, String target, boolean field) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (field ? view instanceof EditText : view.isClickable() || view instanceof TextView) {
            if (target.equals(idName(view))) return view;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (target.equalsIgnoreCase(String.valueOf(text.getText()).trim())
                        || field && text.getHint() != null && target.equalsIgnoreCase(text.getHint().toString().trim())) {
                    return field || view.isClickable() ? view : clickableParent(view);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target, field);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    private SemanticsNode findNode(View view, String target) {
        for (SemanticsNode root : composeRoots(view)) {
            SemanticsNode node = findNode(root, target);
            if (node != null) return node;
        }
        return null;
    }

    private SemanticsNode findNode(SemanticsNode node, String target) {
        String label = label(node.getConfig());
        if (label != null && label.toLowerCase().contains(target.toLowerCase())) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, target);
            if (found != null) return found;
        }
        return null;
    }

    private static List<SemanticsNode> composeRoots(View view) {
        List<SemanticsNode> roots = new ArrayList<>();
        if (view instanceof ViewRootForTest) {
            roots.add(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) roots.addAll(composeRoots(group.getChildAt(i)));
        }
        return roots;
    }

    // ---- what the screen shows ----

    private void show(String step) throws IOException {
        Activity activity = current();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " after \"" + step + "\"\n");
        for (View root : roots()) {
            if (root != activity.getWindow().getDecorView()) out.append("  [dialog]\n");
            describe(root, out, "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            lastToast = toast.toString();
            out.append("  [toast] ").append(toast).append('\n');
        }
        System.out.print(out);
        save(step);
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            String value = String.valueOf(text.getText());
            if (view instanceof EditText && value.isEmpty() && text.getHint() != null) value = "(" + text.getHint() + ")";
            if (view instanceof CompoundButton) kind = ((CompoundButton) view).isChecked() ? "[x]" : "[ ]";
            if (!value.isEmpty() || view instanceof EditText) {
                out.append(indent).append(kind).append(id != null ? " #" + id : "").append(": ").append(value).append('\n');
            }
        }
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
            String kind = config.contains(SemanticsActions.INSTANCE.getSetText()) ? "field"
                    : config.contains(SemanticsActions.INSTANCE.getOnClick()) ? "button" : "text";
            out.append(indent).append(kind).append(": ").append(label).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) describe(child, out, indent);
    }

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
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void save(String step) throws IOException {
        List<View> roots = roots();
        View decor = roots.get(0);
        int width = Math.max(1, decor.getWidth()), height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  (screen saved: " + file + ")");
    }
}
