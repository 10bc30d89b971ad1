// Build tool, run by pom.xml in generate-sources with `java tools/Resources.java <manifest> <res> <assets>
// <unpacked AARs> <framework-res.apk> <work folder> <generated sources> <test resources>`.
// Debian's aapt (v1, API 29 framework) links the app's resources over the libraries' resources, writes the app's R
// with final ids and the resource package that Robolectric loads; the R of each library package is written from
// that library's R.txt with the ids of the app's R, its styleables rebuilt and sorted by attribute id.
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Resources {
    /**
     * Must be the manifest's package: aapt writes the app's R.java under that package's folder in
     * work/r, which main copies from, and the libraries loop skips this name.
     */
    static final String APP_PACKAGE = "com.eltevik.app.cobranca";
    /** Public names of the API 29 framework, as "type/name". */
    static final Set<String> framework = new HashSet<>();

    /**
     * readFramework must run before library resources are copied, since copyResources and
     * referencesMissing filter against the framework set it fills.
     */
    public static void main(String[] args) throws Exception {
        Path manifest = Paths.get(args[0]), res = Paths.get(args[1]), assets = Paths.get(args[2]);
        Path aars = Paths.get(args[3]), frameworkApk = Paths.get(args[4]), work = Paths.get(args[5]);
        Path gen = Paths.get(args[6]), testResources = Paths.get(args[7]);
        readFramework(frameworkApk);

        // library resources, copied and changed so that aapt v1 links them against API 29
        Map<String, Path> libraries = new TreeMap<>();
        // With several -S folders aapt takes the first match, so the app's res, added first,
        // overrides the libraries, and among libraries the folder that sorts first wins;
        // --auto-add-overlay lets later folders add resources the first lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkApk.toString(),
                "-J", work.resolve("r").toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        if (Files.isDirectory(res)) command.addAll(List.of("-S", res.toString()));
        if (Files.isDirectory(assets)) command.addAll(List.of("-A", assets.toString()));
        for (Path aar : list(aars)) {
            String pkg = libraryPackage(aar);
            // An AAR whose manifest yields no package is skipped entirely, its resources included.
            if (pkg == null) continue;
            // Only a non-empty R.txt earns the library an R class; its resources are linked either
            // way.
            if (Files.isRegularFile(aar.resolve("R.txt")) && Files.size(aar.resolve("R.txt")) > 0) libraries.put(pkg, aar);
            Path libRes = aar.resolve("res");
            // A missing or empty res folder adds no -S.
            if (!Files.isDirectory(libRes) || list(libRes).isEmpty()) continue;
            Path copy = work.resolve("lib-res").resolve(aar.getFileName());
            // A copy from an earlier run is reused, so a change to the rewriting below reaches a
            // library only after its lib-res folder is deleted.
            if (!Files.isDirectory(copy)) copyResources(libRes, copy);
            command.addAll(List.of("-S", copy.toString()));
        }
        // Emptied so that an R.java from a package no longer linked doesn't linger in work/r.
        deleteTree(work.resolve("r"));
        Files.createDirectories(work.resolve("r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO puts aapt's messages in the build log; a non-zero exit stops the build with
        // the whole command in the message.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", command));

        // the app's R, then each library's R from its R.txt with the app's ids
        deleteTree(gen);
        Path appR = work.resolve("r").resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        Path appROut = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        Files.createDirectories(appROut.getParent());
        Files.copy(appR, appROut);
        // The text symbols that --output-text-symbols wrote: the final ids that every library R
        // takes its values from.
        Symbols app = Symbols.read(work.resolve("R.txt"));
        for (Map.Entry<String, Path> library : libraries.entrySet()) {
            // A library sharing the app's package would overwrite the app's R, so it is skipped.
            if (library.getKey().equals(APP_PACKAGE)) continue;
            Path out = gen.resolve(library.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, libraryR(library.getKey(), Symbols.read(library.getValue().resolve("R.txt")), app));
        }

        // Robolectric finds the resources through this file on the test class path
        Path config = testResources.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths let the tests find the package and manifest whatever their working
        // folder.
        Files.writeString(config, "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void readFramework(Path apk) throws Exception {
        Process dump = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([^/]+)/([^:]+): flags=0x([0-9a-f]+)");
        // All output is read before waitFor, so aapt can't stall on a full pipe; merged error
        // lines simply fail to match.
        for (String line : new String(dump.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            Matcher m = spec.matcher(line);
            // Only entries whose flags have bit 0x40000000 set are kept, as "type/name": a line
            // for android:attr/foo with flags=0x40000000 adds attr/foo, one with flags=0x00000000
            // adds nothing; find tolerates leading indentation.
            if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) framework.add(m.group(1) + "/" + m.group(2));
        }
        dump.waitFor();
    }

    static String libraryPackage(Path aar) throws IOException {
        Path manifest = aar.resolve("AndroidManifest.xml");
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // The first package="..." anywhere in the manifest is taken; null sends main on to the
        // next AAR.
        return m.find() ? m.group(1) : null;
    }

    // ---- the changes that aapt v1 needs on a library's resources ----

    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ANDROID_ATTRIBUTE = Pattern.compile("\\s+android:([A-Za-z_]+)=\"([^\"]*)\"");
    static final Pattern ANY_ATTRIBUTE = Pattern.compile("\\s+([A-Za-z_:]+)=\"([^\"]*)\"");
    static final Pattern ITEM = Pattern.compile("<item\\b[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b([^>]*?)name=\"android:([A-Za-z_]+)\"([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern FRAMEWORK_REFERENCE = Pattern.compile("[@?]android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");

    static void copyResources(Path from, Path to) throws IOException {
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every XML file first, because a macro may be used in a file
        // other than the one that defines it.
        for (Path file : walk(from)) {
            if (file.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(Files.readString(file));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        for (Path file : walk(from)) {
            String folder = from.relativize(file).getName(0).toString();
            Matcher version = VERSION.matcher(folder);
            // The folder's first -vN qualifier decides: values-v31 and layout-v30-land are not
            // copied, while values-v21 and unversioned folders are.
            if (version.find() && Integer.parseInt(version.group(1)) >= 30) continue;
            Path out = to.resolve(from.relativize(file).toString());
            Files.createDirectories(out.getParent());
            if (!file.toString().endsWith(".xml")) {
                // Non-XML files such as images are copied unchanged.
                Files.copy(file, out);
                continue;
            }
            String xml = Files.readString(file);
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                // A use is replaced only where a quote or < follows its name, so @macro/m1 is not
                // replaced inside @macro/m10.
                xml = xml.replace("@macro/" + macro.getKey() + "\"", macro.getValue() + "\"")
                        .replace("@macro/" + macro.getKey() + "<", macro.getValue() + "<");
            }
            // The definitions are dropped once they have been inlined.
            xml = MACRO.matcher(xml).replaceAll("");
            if (folder.startsWith("values")) {
                // In values files, <id name= becomes an id item (only where name comes first),
                // overlayable and staging-public-group blocks and self-closing public tags go, and
                // a percent dimen such as <dimen name="w">50%</dimen> becomes a fraction item with
                // the same name and value.
                xml = xml.replaceAll("<id name=", "<item type=\"id\" name=")
                        .replaceAll("(?s)<(overlayable|staging-public-group|staging-public-group-final)\\b.*?</\\1>", "")
                        .replaceAll("<public\\b[^>]*/>", "")
                        .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // A whole item goes if it names or refers to a framework entry missing from the
                // API 29 set; the lazy match takes each item separately.
                xml = replace(ITEM, xml, m -> referencesMissing(m.group()) ? "" : m.group());
                // An attr element named android:x is dropped when x isn't public; otherwise its
                // format attributes go, e.g. <attr name="android:textSize" format="dimension"/>
                // becomes <attr name="android:textSize"/>.
                xml = replace(STYLEABLE_ATTR, xml, m -> !framework.contains("attr/" + m.group(2)) ? ""
                        : "<attr name=\"android:" + m.group(2) + "\"" + (m.group(1) + m.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "") + m.group(4));
            } else {
                // Outside values, each @id/x reference becomes @+id/x, so the id is created even
                // when no file defines it.
                xml = xml.replace("=\"@id/", "=\"@+id/");
            }
            // Removes android: attributes that API 29 doesn't make public, in every XML file;
            // whitespace must come right before android:, so xmlns:android stays.
            xml = replace(ANDROID_ATTRIBUTE, xml, m -> framework.contains("attr/" + m.group(1)) ? m.group() : "");
            // a style whose framework parent is missing gets none, rather than the implicit parent of its dotted name
            xml = replace(ANY_ATTRIBUTE, xml, m -> !referencesMissing(m.group(2)) ? m.group() : m.group(1).equals("parent") ? " parent=\"\"" : "");
            Files.writeString(out, xml);
        }
    }

    /** Whether the text names a framework resource or attribute that API 29 doesn't make public. */
    static boolean referencesMissing(String text) {
        Matcher m = FRAMEWORK_REFERENCE.matcher(text);
        while (m.find()) {
            // A reference without a type, such as ?android:colorAccent, is looked up as an
            // attribute.
            String type = m.group(1) == null ? "attr" : m.group(1);
            // A dotted name is also tried with underscores, so style/Theme.Material is found as
            // style/Theme_Material too; a single miss is enough to return true.
            if (!framework.contains(type + "/" + m.group(2)) && !framework.contains(type + "/" + m.group(2).replace('.', '_'))) return true;
        }
        // Only the first name="android:..." in the text is checked, and the pattern is compiled
        // anew on each call.
        Matcher name = Pattern.compile("name=\"android:([A-Za-z_]+)\"").matcher(text);
        return name.find() && !framework.contains("attr/" + name.group(1));
    }

    interface Replacer {
        String apply(Matcher m);
    }

    static String replace(Pattern pattern, String text, Replacer replacer) {
        // quoteReplacement keeps $ and \ in the new text literal, so a value such as $1 inside an
        // item isn't read as a group reference.
        Matcher m = pattern.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(replacer.apply(m)));
        m.appendTail(out);
        return out.toString();
    }

    // ---- R.txt ----

    static class Symbols {
        /** "type name" to the value as written in R.txt, in file order. */
        final Map<String, String> values = new LinkedHashMap<>();
        /** Each styleable's index entries, as the lines that follow its array name them. */
        final Map<String, List<String>> styleables = new LinkedHashMap<>();

        /**
         * R.txt lines read as type, kind, name, value, e.g. int attr color 0x7f010001; the limit
         * of 4 keeps a styleable array's braced list whole as the value.
         */
        static Symbols read(Path rTxt) throws IOException {
            Symbols symbols = new Symbols();
            List<String> current = null;
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.trim().split(" ", 4);
                // Blank and short lines are skipped.
                if (parts.length < 4) continue;
                if (!parts[1].equals("styleable")) {
                    symbols.values.put(parts[1] + " " + parts[2], parts[3]);
                } else if (parts[0].equals("int[]")) {
                    symbols.values.put("styleable " + parts[2], parts[3]);
                    // An int[] line starts a styleable, and the int styleable lines after it are
                    // its indices; index lines before any array are dropped.
                    symbols.styleables.put(parts[2], current = new ArrayList<>());
                } else if (current != null) {
                    current.add(parts[2] + " " + parts[3]);
                }
            }
            return symbols;
        }
    }

    static String libraryR(String pkg, Symbols library, Symbols app) {
        Map<String, StringBuilder> classes = new TreeMap<>();
        // Each non-styleable symbol gets the app's value for the same type and name, or 0 where
        // the app's R.txt lacks it; classes come out sorted by type, fields in R.txt order.
        for (Map.Entry<String, String> entry : library.values.entrySet()) {
            String[] key = entry.getKey().split(" ");
            if (key[0].equals("styleable")) continue;
            classes.computeIfAbsent(key[0], k -> new StringBuilder()).append("        public static final int ")
                    .append(key[1]).append(" = ").append(app.values.getOrDefault(entry.getKey(), "0")).append(";\n");
        }
        for (String styleable : library.styleables.keySet()) {
            styleable(styleable, library, app, classes.computeIfAbsent("styleable", k -> new StringBuilder()));
        }
        StringBuilder out = new StringBuilder("/* Written by tools/Resources.java from the library's R.txt with the app's ids. */\n")
                .append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : classes.entrySet()) {
            out.append("    public static final class ").append(type.getKey()).append(" {\n").append(type.getValue()).append("    }\n");
        }
        return out.append("}\n").toString();
    }

    /** The styleable's attributes with the app's ids (the framework's stay), sorted by id as aapt sorts them. */
    static void styleable(String name, Symbols library, Symbols app, StringBuilder out) {
        // { 0x01010095, 0x7f010002 } becomes two strings; an empty { } gives one empty string,
        // which the check below skips.
        String[] ids = library.values.get("styleable " + name).replaceAll("[{}\\s]", "").split(",");
        TreeMap<Long, String> sorted = new TreeMap<>();
        for (String entry : library.styleables.get(name)) {
            String[] parts = entry.split(" ");
            // Strips the styleable's name and underscore: MyView_android_textSize gives
            // android_textSize.
            String attr = parts[0].substring(name.length() + 1);
            int index = Integer.parseInt(parts[1]);
            if (index >= ids.length || ids[index].isEmpty()) continue;
            long id = Long.decode(ids[index]);
            // Ids whose top byte is 0x01 are the framework's and stay; any other id is replaced by
            // the app's id for the same attribute, and an attribute the app lacks is left out.
            if (id >>> 24 != 0x01) {
                String appId = app.values.get("attr " + attr);
                if (appId == null) continue;
                id = Long.decode(appId);
            }
            // Sorted by id: library entries b (0x7f010005) and android_textSize (0x01010095), with
            // the app's id 0x7f010002 for b, give { 0x01010095, 0x7f010002 } and indices
            // android_textSize = 0, b = 1; two entries with one id keep the later.
            sorted.put(id, attr);
        }
        out.append("        public static final int[] ").append(name).append(" = { ")
                .append(sorted.keySet().stream().map(id -> String.format("0x%08x", id)).collect(Collectors.joining(", ")))
                .append(" };\n");
        int index = 0;
        for (String attr : sorted.values()) {
            // Indices follow the sorted order, so index i names the attribute at position i of the
            // array written above.
            out.append("        public static final int ").append(name).append("_").append(attr).append(" = ").append(index++).append(";\n");
        }
    }

    // ---- files ----

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list; entries are sorted so the order is fixed.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static List<Path> walk(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Only regular files, sorted by path.
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its folder; a missing folder returns early
            // above.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
