/*
 * Drives the launched app through typed steps. run opens an AppHost and takes the steps either all
 * at once from steps() or line by line from standard input. step turns each one into a single host
 * call plus a settle pause. show prints the current activity, the screen text and any new toast,
 * then save writes a numbered PNG. host is set once in run, before the other methods use it.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (see AppRunner): Robolectric builds the app from its manifest (MyApplication), then the host (AppHost)
 * starts the manifest's launcher activity against the backend stand-in and this carries out the steps. After each
 * step it prints what the screen shows and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class AppSession {
    private AppHost host;
    /**
     * Counts the saved pictures, so files sort in the order taken and a repeated step still gets a
     * distinct name.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        try (AppHost opened = AppHost.open()) {
            host = opened.launch();
            show("start");
            if ("-".equals(System.getProperty("steps"))) {
                // steps as they come: one a line from the standard input, each carried out as soon as it is read
                BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), StandardCharsets.UTF_8));
                for (String line; (line = input.readLine()) != null; ) {
                    // Blank lines and lines starting with # are skipped and get no picture.
                    if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                    try {
                        step(line.trim());
                    } catch (RuntimeException e) {
                        // a step typed wrong, or one the screen can't take: said, and the session goes on
                        System.out.println("  [step failed] " + e);
                    }
                    // Shown even after a failed step, so the screen that step left is still seen.
                    show(line.trim());
                }
                return;
            }
            // Here an exception from a step is not caught: it ends run and fails the test, which
            // AppRunner turns into exit status 1.
            for (String step : steps()) {
                step(step.trim());
                show(step.trim());
            }
        }
    }

    /**
     * The steps: -Dsteps="tap Entrar; type edt_cpf 123" or -Dsteps.file=path, one step a line or between ';'
     * (-Dsteps=- reads them from the standard input as they come, see run).
     */
    private static List<String> steps() throws IOException {
        String file = System.getProperty("steps.file");
        // A non-empty steps.file wins over -Dsteps; with neither, the session only waits 3.
        String text = file != null && !file.isEmpty() ? new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                : System.getProperty("steps", "wait 3");
        List<String> steps = new ArrayList<>();
        // A ';' always splits, even inside the text of a type step, so such text can't hold one; a
        // trailing carriage return from a file is removed by trim.
        for (String step : text.split("[;\n]")) {
            if (!step.trim().isEmpty() && !step.trim().startsWith("#")) steps.add(step.trim());
        }
        return steps;
    }

    private void step(String step) {
        System.out.println("\n> " + step);
        // Splitting into at most three parts lets the text of a type step keep its inner spaces:
        // type edt_cpf 123 456 gives target edt_cpf and text 123 456.
        String[] parts = step.split("\\s+", 3);
        switch (parts[0]) {
            case "wait":
                // wait alone settles 1 and wait 2.5 settles 2.5; a word that is not a number
                // throws NumberFormatException.
                host.settle(parts.length > 1 ? Double.parseDouble(parts[1]) : 1);
                break;
            case "tap":
                // Everything after the four letters of tap is the target, so it may hold spaces,
                // as in tap Nova cobrança.
                host.tap(step.substring(4).trim());
                host.settle(0.5);
                break;
            case "type":
                host.type(parts[1], parts.length > 2 ? parts[2] : "");
                host.settle(0.2);
                break;
            case "open":
                // open ACTIVITY [KEY=VALUE ...]: a screen that no class of the app starts
                Map<String, String> extras = new LinkedHashMap<>();
                String[] words = step.split("\\s+");
                // Words from the third on are extras: ID=7 gives key ID and value 7. A word
                // without = gets an empty value, and a repeated key keeps its last value.
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    extras.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                host.open(words[1], extras);
                host.settle(1);
                break;
            case "scan":
                // scan TEXT: the camera of the current screen's reader sees the code of TEXT
                host.scan(step.substring(4).trim());
                host.settle(1);
                break;
            case "hold":
                // hold TARGET SECONDS: pressed, held (the microphone records meanwhile) and let go
                String held = step.substring(4).trim();
                // The last space splits the target from the seconds, so the target may hold
                // spaces: hold Gravar áudio 2 holds Gravar áudio for 2. With no space at all,
                // substring throws.
                host.hold(held.substring(0, held.lastIndexOf(' ')).trim(), Double.parseDouble(held.substring(held.lastIndexOf(' ') + 1)));
                host.settle(0.5);
                break;
            case "back":
                host.back();
                host.settle(0.5);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step + " (wait N | tap TEXT-OR-ID | type TARGET TEXT | open ACTIVITY [KEY=VALUE ...] | scan TEXT | hold TARGET SECONDS | back)");
        }
    }

    private void show(String step) throws IOException {
        StringBuilder out = new StringBuilder("== " + host.current().getClass().getSimpleName() + " after \"" + step + "\"\n");
        out.append(host.screen());
        String toast = host.newToast();
        if (toast != null) out.append("  [toast] ").append(toast).append('\n');
        System.out.print(out);
        save(step);
    }

    private void save(String step) throws IOException {
        List<View> roots = host.roots();
        // The first root sets the picture size, and Math.max keeps it at least 1 by 1, since
        // Bitmap.createBitmap rejects a zero width or height.
        View decor = roots.get(0);
        int width = Math.max(1, decor.getWidth()), height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            canvas.save();
            // Each other root, such as a dialog's window, is drawn centred on the first: a root
            // 900 wide in a picture 1080 wide moves right by 90.
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each run of non-alphanumerics becomes one dash: picture 3 after tap Nova cobrança is
        // saved as 03-tap-Nova-cobran-a.png.
        File file = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  (screen saved: " + file + ")");
    }
}
