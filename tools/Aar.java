// Build tool, run by deps/android/pom.xml with `java tools/Aar.java <aar folder> <unpacked folder> <classes folder>`:
// unpacks each AAR that copy-dependencies collected into a folder of its own (res/, R.txt and the manifest are
// read by tools/Resources.java) and merges its classes.jar and libs/*.jar into one class folder.
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Aar {
    public static void main(String[] args) throws IOException {
        // Arguments in order: the folder of .aar files, the folder holding one unpacked folder per
        // AAR, and the class folder that all jars merge into.
        Path in = Paths.get(args[0]), unpacked = Paths.get(args[1]), classes = Paths.get(args[2]);
        List<Path> aars;
        try (Stream<Path> s = Files.list(in)) {
            // Only .aar files directly in the folder count, sorted by path; later copies replace
            // earlier ones, so a class found in two AARs comes from the one that sorts last.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // AARs of versions left behind by an earlier build: their folders go
        List<String> names = aars.stream().map(a -> a.getFileName().toString().replaceFirst("\\.aar$", "")).collect(Collectors.toList());
        if (Files.isDirectory(unpacked)) {
            // Anything in the unpacked folder whose name matches no current AAR is deleted, e.g. a
            // folder lib-1.0 left after lib-1.0.aar gave way to lib-1.1.aar.
            for (Path old : Files.list(unpacked).filter(d -> !names.contains(d.getFileName().toString())).collect(Collectors.toList())) {
                delete(old);
            }
        }
        for (Path aar : aars) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            // An existing folder is taken as already unpacked and left alone, so only a new file
            // name brings a fresh unpack.
            if (!Files.isDirectory(dir)) {
                try (InputStream s = Files.newInputStream(aar)) {
                    unzip(s, dir, false);
                }
            }
            Path libs = dir.resolve("libs");
            List<Path> jars = Files.isDirectory(libs) ? Files.list(libs).sorted().collect(Collectors.toList()) : List.of();
            // classes.jar is merged first and the libs jars after it in sorted order, so a libs
            // jar overrides an entry of the same name; a missing classes.jar is skipped by the
            // check below.
            for (Path jar : Stream.concat(Stream.of(dir.resolve("classes.jar")), jars.stream()).collect(Collectors.toList())) {
                if (Files.isRegularFile(jar)) {
                    try (InputStream s = Files.newInputStream(jar)) {
                        unzip(s, classes, true);
                    }
                }
            }
        }
    }

    static void delete(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts each child before its folder (a/b before a), so every folder
            // is empty when it is deleted.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void unzip(InputStream in, Path to, boolean classesOnly) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            String name = e.getName();
            // Directory entries are skipped because parents are made for each file; names
            // containing .. are skipped so that every write stays under [to].
            if (e.isDirectory() || name.contains("..")) continue;
            // For the shared class folder, module-info.class and the manifest and signature files
            // directly under each jar's META-INF are left out.
            if (classesOnly && (name.endsWith("module-info.class") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)"))) continue;
            Path out = to.resolve(name);
            Files.createDirectories(out.getParent());
            // Copies only the current entry, since the zip stream stops at its end; an existing
            // file is overwritten.
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
