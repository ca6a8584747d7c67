/*
 * Takes four folders: AARs, library classes, unpacked resources and compile classes. Each AAR
 * without a stamp file has the entries of its jars extracted into the library class folder and its
 * res/ files and manifest copied under res/<name>/, then gets its stamp. The library class folder
 * is never cleared, so it gathers the classes of every AAR unpacked so far, and all of it is
 * copied into the freshly deleted class folder.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Unpacks each AAR's classes.jar and libs/*.jar into a library class folder, and its res/ into a folder for aapt,
 * then lays the library classes anew into the (emptied) class folder, so no class of an earlier compile is left.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), libClasses = Paths.get(args[1]), res = Paths.get(args[2]);
        Path classes = Paths.get(args[3]);
        Files.createDirectories(libClasses);
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path stamp = res.resolve(name + ".unpacked");
                // An AAR with a stamp is skipped, so a changed file under the same name is not
                // unpacked again.
                if (Files.exists(stamp)) continue;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), libClasses);
                        } else if ((n.startsWith("res/") || n.equals("AndroidManifest.xml")) && !e.isDirectory()) {
                            Path out = res.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                Files.createDirectories(res);
                // Written only after every entry is extracted, so a run that throws midway leaves
                // no stamp and the AAR is retried next time.
                Files.write(stamp, new byte[0]);
            }
        }
        if (Files.exists(classes)) {
            try (java.util.stream.Stream<Path> old = Files.walk(classes)) {
                for (Path p : old.sorted(java.util.Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(p);
            }
        }
        try (java.util.stream.Stream<Path> lib = Files.walk(libClasses)) {
            for (Path p : lib.filter(Files::isRegularFile).toArray(Path[]::new)) {
                Path out = classes.resolve(libClasses.relativize(p).toString());
                Files.createDirectories(out.getParent());
                // No replace option is needed, since the class folder was just emptied.
                Files.copy(p, out);
            }
        }
    }

    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||: META-INF/MANIFEST.MF is skipped, but files under
            // META-INF/services/ and META-INF/x.kotlin_module are kept, and module-info.class is
            // skipped at any depth.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module") || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Copies only the current entry's bytes; with REPLACE_EXISTING, a class also found in
            // a later jar overwrites the earlier copy.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
