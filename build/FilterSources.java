/*
 * Rebuilds the output tree (second argument) from the source tree (first argument), leaving out
 * each file whose relative path is named in the list file (third argument). Old output is deleted
 * first, then each kept file is hard-linked, or copied when linking fails.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** Links every file under the source folder into the build folder, except those on the out-of-build list. */
public class FilterSources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), out = Paths.get(args[1]), list = Paths.get(args[2]);
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            int colon = line.indexOf(": ");
            // Blank and # lines are skipped; text before the first ": " is the path, so "a/B.java:
            // reason" excludes a/B.java, while a line with no ": " is trimmed whole.
            if (!line.isBlank() && !line.startsWith("#")) excluded.add(colon < 0 ? line.trim() : line.substring(0, colon));
        }
        if (Files.exists(out)) {
            try (Stream<Path> old = Files.walk(out)) {
                // Reverse order puts children before their parent, so each directory is already
                // empty when it is deleted.
                for (Path p : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        int kept = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes become slashes so that paths built on Windows match the list's
                // entries.
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path target = out.resolve(rel);
                Files.createDirectories(target.getParent());
                try {
                    Files.createLink(target, p.toAbsolutePath());
                } catch (IOException | UnsupportedOperationException e) {
                    Files.copy(p, target);
                }
                kept++;
            }
        }
        System.out.println("FilterSources: " + kept + " files in the build, " + excluded.size() + " on the out-of-build list");
    }
}
