/*
 * Builds one R class per library from the merged symbol table. main first indexes every line of
 * the merged R.txt by resource type and name. It then walks the AAR folders: each gets its package
 * from the manifest and looks up every symbol its own R.txt lists. The fields are grouped by
 * resource type into nested classes. The file is written under the package's path only when its
 * text changed.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes one small R.java for each unpacked AAR that ships an R.txt: only that library's own
 * symbols, with the values of the merged resource table that aapt wrote (--output-text-symbols).
 * This replaces aapt1's --extra-packages, which writes the whole merged R once per package.
 *   java LibraryR.java <merged R.txt> <dir with one folder per unpacked AAR> <output source dir>
 */
public class LibraryR {
    /**
     * Takes the first package attribute anywhere in the manifest text, whatever element it sits
     * on.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String[]> merged = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            // An R.txt line is type, resource type, name and value. The limit of 4 keeps an array
            // line such as int[] styleable Foo { 0x1, 0x2 } whole, with the braced list in f[3].
            // Keys look like string app_name, and a key seen twice keeps its last line.
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], f);
        }
        Path out = Paths.get(args[2]);
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[1]))) {
            for (Path aar : aars) {
                Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(rtxt) || !Files.isRegularFile(manifest)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                String pkg = m.group(1);
                // TreeMap orders the nested classes by name, so the same input always gives the
                // same text.
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 4) continue;
                    // A symbol the merged table lacks keeps the library's own value.
                    String[] v = merged.getOrDefault(f[1] + " " + f[2], f);
                    // Array values come as braced lists, so { 1, 2 } becomes new int[] { 1, 2 }.
                    String value = v[3].startsWith("{") ? "new int[] " + v[3] : v[3];
                    types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("    public static ").append(f[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
                }
                StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                types.forEach((type, fields) -> java.append("  public static final class ").append(type)
                    .append(" {\n").append(fields).append("  }\n"));
                java.append("}\n");
                Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(file.getParent());
                // Rewriting only on a change leaves an unchanged file's timestamp alone, so
                // timestamp-based tools see it as untouched.
                if (!Files.exists(file) || !Files.readString(file).contentEquals(java))
                    Files.writeString(file, java);
            }
        }
    }
}
