// Rewrites AAR res/ directories (in place) so that Debian's aapt 1 (Android 10) accepts them.
// Run by build/android-res.sh as a single-file java program:
//   java build/AarResFix.java --ids OUT/ids.xml [--scan DIR]... AAR_RES_DIR...
// AAR_RES_DIR: fixed in place.  --scan DIR: only read, for the @+id list (e.g. src/main/res).
//  * <id name=".."/>                          -> <item type="id" name=".."/>
//  * <macro name="m">v</macro> + @macro/m     -> v inlined everywhere, <macro> removed
//  * <attr name="android:x" format=".."/>     -> format stripped (aapt treats it as a redefinition)
//  * <dimen name="x">30%</dimen>              -> <item type="dimen" format="fraction" name="x">30%</item>
//  * qualifier dirs with -vNN, NN > 29        -> deleted (framework-res.apk is API 29)
//  * every @+id/name in any XML               -> declared in OUT/ids.xml (forward @id references)
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Each pattern works on whole file text with regular expressions, not an XML parser, so a match
 * depends on the attribute layout written in the file.
 */
public class AarResFix {
    /**
     * Finds a -vNN qualifier that is followed by another qualifier or by the end of the name. For
     * example, values-v31 yields 31, values-night-v30 yields 30, and values-vi matches nothing.
     */
    static final Pattern VERSION_QUAL = Pattern.compile("-v(\\d+)(?=-|$)");
    /**
     * Matches both self-closed and empty-bodied <id> tags. Group 1 keeps the attributes with their
     * leading space, so <id name="x"/> becomes <item type="id" name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(?:/>|>\\s*</id>)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"[^>]*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Group 1 runs up to just before >, so it includes the slash of a self-closed tag. For
     * example, <attr name="android:textSize" format="dimension"/> becomes <attr
     * name="android:textSize"/>.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr(\\s[^>]*?name=\"android:[^\"]+\"[^>]*?)>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * Only a value ending in % or %p matches, so a dimen such as 16dp is left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s[^>]*)>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * The id character class has no quotes, < or &, so the names written to ids.xml need no
     * escaping.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        Path idsOut = null;
        List<Path> scan = new ArrayList<>(), fix = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ids")) idsOut = Paths.get(args[++i]);
            else if (args[i].equals("--scan")) scan.add(Paths.get(args[++i]));
            else fix.add(Paths.get(args[i]));
        }
        if (idsOut == null) throw new IllegalArgumentException("--ids OUT is required");
        // TreeSet drops duplicate ids and sorts the rest, so the same inputs give the same
        // ids.xml.
        TreeSet<String> ids = new TreeSet<>();
        int changed = 0;
        for (Path res : fix) changed += fixRes(res, ids);
        // Scan dirs are read after the fix dirs and are never written; a scan dir that does not
        // exist is skipped without error.
        for (Path res : scan) if (Files.isDirectory(res)) for (Path f : xmlFiles(res)) collectIds(read(f), ids);
        Files.createDirectories(idsOut.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsOut, sb.append("</resources>\n").toString(), StandardCharsets.UTF_8);
        System.out.println("AarResFix: " + fix.size() + " res dirs, " + changed + " files rewritten, " + ids.size() + " ids");
    }

    static int fixRes(Path res, Set<String> ids) throws IOException {
        // 1. drop qualifier dirs newer than API 29
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = VERSION_QUAL.matcher(d.getFileName().toString());
                // Only the first -vNN in a name is checked: layout-v31 is deleted with all its
                // contents, while values-v29 is kept.
                if (Files.isDirectory(d) && m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
            }
        }
        List<Path> files = xmlFiles(res);
        // 2. collect macros (values*/ only)
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            // Only the file's direct parent name is tested, so values-night and other qualified
            // values dirs also count.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            // When a name repeats, putIfAbsent keeps the first definition in sorted path order.
            // Bodies come from the text before any rewrite.
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Path f : files) {
            String s = read(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // This removes the definitions from the file. Their bodies were collected earlier,
                // so references in later files still resolve.
                s = MACRO.matcher(s).replaceAll("");
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");
                s = replace(ANDROID_ATTR, s, m -> "<attr" + FORMAT.matcher(m.group(1)).replaceAll("") + ">");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
            }
            // References are expanded in every XML file, layouts included. When no macros were
            // found, a @macro/ reference is left in place instead of throwing.
            if (!macros.isEmpty()) s = replace(MACRO_REF, s, m -> resolveMacro(m.group(1), macros, 0));
            // Ids are taken from the rewritten text, so an @+id inside an inlined macro body is
            // declared too.
            collectIds(s, ids);
            if (!s.equals(o)) { Files.writeString(f, s, StandardCharsets.UTF_8); changed++; }
        }
        return changed;
    }

    static String resolveMacro(String name, Map<String, String> macros, int depth) {
        String v = macros.get(name);
        if (v == null) throw new IllegalStateException("undefined macro @macro/" + name);
        // The undefined-name check runs first. A cycle such as a to b to a keeps recursing until
        // depth reaches 21, then throws.
        if (depth > 20) throw new IllegalStateException("macro cycle at @macro/" + name);
        return replace(MACRO_REF, v, m -> resolveMacro(m.group(1), macros, depth + 1));
    }

    static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
        // quoteReplacement stops a $ or backslash in a replacement value from being read as a
        // group reference.
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        return m.appendTail(sb).toString();
    }

    static void collectIds(String s, Set<String> ids) {
        Matcher m = PLUS_ID.matcher(s);
        while (m.find()) ids.add(m.group(1));
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Sorting fixes the file order, and with it which duplicate macro wins, on every run.
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse path order puts children before their directory, so each directory is empty
            // by the time it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
