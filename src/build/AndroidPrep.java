/*
 * Prepares Android classes and resources for a plain Maven build and for Robolectric tests. main
 * parses key=value arguments into static state (base, target, android) that every other method
 * reads. It then unpacks the AARs listed in main-aars.txt and test-aars.txt. The resource steps
 * rerun only when a SHA-256 fingerprint of their inputs differs from the stored one. Those steps
 * run in a fixed order: patch each AAR's resources once while collecting styleable aliases, write
 * placeholder attributes, merge manifests, run aapt, then add the aliased constants to the
 * generated R.java files.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom (maven-antrun, phase generate-sources) with the JDK's single-file launcher.
 * It does what the Android Gradle plugin would do for this app, with Debian's aapt:
 * unpacks the AAR dependencies (their classes onto the class path, their resources for aapt),
 * patches AAR resources written for aapt2 so that aapt v1 takes them, merges the manifests with
 * AGP's manifest merger, runs aapt to make R classes and the resource package, and writes the
 * test_config.properties through which Robolectric finds the manifest and the resources.
 *
 * Arguments are key=value: base (project folder), target (build folder), frameworkRes (framework-res.apk),
 * mergerClasspath (manifest merger class path), patchResources (default true).
 */
public class AndroidPrep {
    /**
     * Package of the app's R class; it is passed to the manifest merger as the PACKAGE property
     * and written to the test config.
     */
    static final String PACKAGE = "xyz.rogue";
    /**
     * Set once in main before any other method runs; android is target/android, where every
     * intermediate file of this step goes.
     */
    static Path base, target, android;
    /**
     * Raw arguments; a key given twice keeps its last value.
     */
    static final Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            // Each argument must contain '=': without one, i is -1 and substring throws. Only the
            // first '=' splits, so a value may itself contain '='.
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        base = Paths.get(args.getOrDefault("base", ".")).toAbsolutePath();
        target = Paths.get(args.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath();
        android = target.resolve("android");
        // Only main AARs feed resources; test AARs are unpacked just for their classes, so that
        // list is dropped.
        List<Aar> mainAars = unpack(android.resolve("main-aars.txt"), target.resolve("classes"));
        unpack(android.resolve("test-aars.txt"), target.resolve("test-classes"));

        Path genR = target.resolve("generated-sources/r");
        String fingerprint = fingerprint(mainAars);
        Path stamp = android.resolve("fingerprint.txt");
        // The stamp is written only after every step below succeeds, so a failed run leaves an old
        // or missing stamp and the next run redoes the work; genR must also exist, since a deleted
        // generated folder has to be rebuilt.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint) && Files.isDirectory(genR)) {
            System.out.println("AndroidPrep: resources unchanged");
        } else {
            // Aliases from every main AAR, mapping styleable_android_attr to
            // styleable_robocompat_android_attr; the TreeMap keeps their order stable between
            // runs.
            Map<String, String> aliases = new TreeMap<>();
            for (Aar aar : mainAars) {
                Path patched = aar.dir.resolve(".patched");
                // Patching rewrites files in place, so it runs once per unpacked AAR; the .patched
                // marker stores that AAR's aliases as key=value lines, and later runs read them
                // back instead of patching again.
                if (!Files.exists(patched)) {
                    Map<String, String> own = new TreeMap<>();
                    // With patchResources=false, or with no res folder, the marker is still
                    // written but empty, so that AAR adds no aliases.
                    if (Files.isDirectory(aar.res) && !"false".equals(args.get("patchResources"))) {
                        patchResources(aar.res, frameworkAttrs(), own);
                    }
                    Files.write(patched, own.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toList());
                }
                for (String line : Files.readAllLines(patched)) {
                    int i = line.indexOf('=');
                    aliases.put(line.substring(0, i), line.substring(i + 1));
                }
            }
            Path compatRes = android.resolve("compat-res");
            // compat-res is rebuilt from the aliases and handed to aapt as one more resource
            // folder, so it must exist before runAapt.
            writeCompatAttrs(compatRes, aliases);
            Path manifest = mergeManifests(mainAars);
            runAapt(mainAars, manifest, compatRes, genR);
            // fixR edits the R.java files that aapt has just written, so it must come after
            // runAapt.
            fixR(genR, aliases);
            Files.writeString(stamp, fingerprint);
        }
        // Runs even when the resources are unchanged.
        writeTestConfig();
    }

    /**
     * One dependency: name is a folder name built from its repository path, dir its unpack folder,
     * res its resource folder (which may not exist), and pkg its manifest package or null.
     */
    static class Aar {
        String name;
        Path dir, res;
        String pkg;
    }

    /** Unpacks each AAR named in a class path file; unzips its classes into classesDir. */
    static List<Aar> unpack(Path list, Path classesDir) throws IOException {
        List<Aar> result = new ArrayList<>();
        // A missing or blank list file means no AARs.
        if (!Files.exists(list)) return result;
        String text = Files.readString(list).trim();
        if (text.isEmpty()) return result;
        Files.createDirectories(classesDir);
        for (String entry : text.split(File.pathSeparator)) {
            Path file = Paths.get(entry);
            Aar aar = new Aar();
            Path version = file.getParent(), artifact = version.getParent();
            // Expects the repository layout group/artifact/version/file; e.g.
            // .../org/foo/bar/v/bar-v.aar gives foo_bar-v, keeping only the last group segment.
            aar.name = artifact.getParent().getFileName() + "_" + artifact.getFileName() + "-" + version.getFileName();
            aar.dir = android.resolve("aar").resolve(aar.name);
            aar.res = aar.dir.resolve("res");
            Path done = aar.dir.resolve(".unpacked");
            // The marker is written last, so an unpack cut short is cleared and redone on the next
            // run.
            if (!Files.exists(done)) {
                deleteTree(aar.dir);
                unzip(file, aar.dir, null);
                Files.writeString(done, file.toString());
            }
            // The classes marker lives inside classesDir, so an AAR in both lists is copied into
            // classes and into test-classes separately.
            Path classesDone = classesDir.resolve(".aar/" + aar.name);
            if (!Files.exists(classesDone)) {
                Path jar = aar.dir.resolve("classes.jar");
                if (Files.exists(jar)) unzip(jar, classesDir, "META-INF/");
                Path libs = aar.dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        // Sorted so that, when two jars hold the same entry, the same jar wins on
                        // every run: the later file overwrites the earlier one.
                        for (Path lib : s.filter(p -> p.toString().endsWith(".jar")).sorted().toList()) {
                            unzip(lib, classesDir, "META-INF/");
                        }
                    }
                }
                Files.createDirectories(classesDone.getParent());
                Files.writeString(classesDone, file.toString());
            }
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package attribute in the manifest; pkg stays null without one,
                // which later keeps the AAR out of --extra-packages.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) aar.pkg = m.group(1);
            }
            result.add(aar);
        }
        return result;
    }

    /**
     * Writes every entry of zip under to, skipping names that start with skipPrefix (nothing is
     * skipped when it is null); .class entries pass through jetify on the way.
     */
    static void unzip(Path zip, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path would fall outside to, such as ../x, are skipped.
                if (!out.startsWith(to.normalize())) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    byte[] bytes = in.readAllBytes();
                    if (e.getName().endsWith(".class")) bytes = jetify(bytes);
                    Files.write(out, bytes);
                }
            }
        }
    }

    /** Support-library names still used by AARs built before AndroidX (refresh-layout 2.1.0), and their AndroidX names. */
    static final String[][] JETIFIER = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the support-library names in a class file's constant pool to their AndroidX names. */
    static byte[] jetify(byte[] cls) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this is a plain byte search; a class without
        // the sequence is returned unchanged.
        if (!new String(cls, StandardCharsets.ISO_8859_1).contains("android/support/")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        // Extra room, since the AndroidX names are longer.
        ByteArrayOutputStream buf = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, then minor and major version, copied as they are.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The pool holds count - 1 slots, indexed from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // Tag 1 is a UTF-8 constant, the only kind rewritten; readUTF and writeUTF use
                    // the class file's own modified UTF-8 with a two-byte length.
                    String text = in.readUTF();
                    // Replacements apply in table order, so a specific prefix must precede a
                    // broader one: listed after android/support/v4/view/, ViewPager would become
                    // androidx/core/view/ViewPager.
                    for (String[] m : JETIFIER) text = text.replace(m[0], m[1]);
                    out.writeUTF(text);
                }
                // The other tags are copied with their fixed sizes: four bytes here, two bytes
                // below, and three for tag 15.
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                case 5, 6 -> {
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the index skips one.
                    i++;
                }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> {
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                }
                // An unknown tag leaves the entry's size unknown, so the rest of the pool cannot
                // be copied.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to it by index; since the count and order of entries
        // are kept, it is copied byte for byte.
        in.transferTo(out);
        return buf.toByteArray();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent, so each directory is empty when it
            // is deleted; a missing dir is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static String fingerprint(List<Aar> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Hashing this script's own source makes any edit to it redo the resource steps.
        md.update(Files.readAllBytes(base.resolve("src/build/AndroidPrep.java")));
        // Only AAR names, which include the version folder, enter the hash, not the AAR contents.
        for (Aar aar : aars) md.update(aar.name.getBytes(StandardCharsets.UTF_8));
        for (Path dir : List.of(base.resolve("src/main/res"), base.resolve("src/main/assets"),
                base.resolve("src/main/AndroidManifest.xml"))) {
            if (!Files.exists(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.filter(Files::isRegularFile).sorted().toList()) {
                    // Relative paths are hashed along with contents, so a rename changes the
                    // fingerprint; sorting keeps the order stable, and walking the manifest file
                    // yields just that file.
                    md.update(base.relativize(p).toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(p));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    /** Names of the attributes that the framework-res.apk given to aapt defines. */
    static Set<String> frameworkAttrs() throws Exception {
        // The cache is kept across runs, so the dump is repeated only after the cache file is
        // deleted.
        Path cache = android.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            // frameworkRes must be given: a null argument makes List.of throw.
            String dump = run(List.of("aapt", "dump", "resources", args.get("frameworkRes")), true);
            // Collects every name that follows android:attr/ anywhere in the dump, one per line in
            // the cache.
            Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(dump);
            Set<String> names = new TreeSet<>();
            while (m.find()) names.add(m.group(1));
            Files.writeString(cache, String.join("\n", names));
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    static final Pattern ANDROID_NAME = Pattern.compile("name=\"android:(\\w+)\"");

    /** Rewrites aapt2-era resources so that aapt v1 (framework API 29) accepts them. */
    static void patchResources(Path res, Set<String> frameworkAttrs, Map<String, String> aliases) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).sorted().toList();
        }
        Map<String, String> macros = new HashMap<>();
        // First pass, over every folder before any rewrite, because a macro or percent dimen may
        // be referenced from another folder.
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(dir.getFileName().toString());
            // Folders qualified above API 29 are deleted, e.g. values-v31, while values-v21 stays.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                deleteTree(dir);
                continue;
            }
            try (Stream<Path> s = Files.list(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    String text = Files.readString(f);
                    Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(text);
                    while (m.find()) macros.put("@macro/" + m.group(1), m.group(2));
                    // Percent dimensions become fractions, and so do the references to them.
                    m = Pattern.compile("<dimen name=\"(\\w+)\">[\\d.]+%</dimen>").matcher(text);
                    while (m.find()) macros.put("@dimen/" + m.group(1), "@fraction/" + m.group(1));
                }
            }
        }
        // Second pass, which rewrites the files. Folders deleted in the first pass are still
        // listed in dirs, hence the check.
        for (Path dir : dirs) {
            if (!Files.isDirectory(dir)) continue;
            boolean values = dir.getFileName().toString().startsWith("values");
            try (Stream<Path> s = Files.list(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    String text = Files.readString(f), out = text;
                    for (Map.Entry<String, String> e : macros.entrySet()) {
                        // A key matches only when followed by a quote or '<', so a macro named w
                        // does not rewrite a reference to width.
                        out = out.replace(e.getKey() + "\"", e.getValue() + "\"").replace(e.getKey() + "<", e.getValue() + "<");
                    }
                    if (values) out = patchValues(out, frameworkAttrs, aliases);
                    // android: attributes that API 29 doesn't know, written as XML attributes.
                    Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(out);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        // $0 keeps the whole match; an unknown attribute is removed together with
                        // its leading whitespace.
                        m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? "$0" : "");
                    }
                    m.appendTail(sb);
                    out = sb.toString();
                    // Outside values, @id/ references become @+id/, which also declares the ID
                    // when no resource defines it.
                    if (!values) out = out.replaceAll("\"@id/", "\"@+id/");
                    // Files are written only when something changed.
                    if (!out.equals(text)) Files.writeString(f, out);
                }
            }
        }
    }

    static String patchValues(String text, Set<String> frameworkAttrs, Map<String, String> aliases) {
        // Macro definitions are dropped, since the caller has already inlined their references.
        text = text.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        text = text.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Matches the @dimen to @fraction rewrite of references; e.g. a dimen w of 50% becomes a
        // fraction item w.
        text = text.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item type=\"fraction\" name=\"$1\">$2</item>");
        // Style items naming unknown android attributes.
        text = replaceAll(text, "<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>",
                m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
        // Styleables: android attributes keep no format; unknown ones become a never-set placeholder.
        StringBuilder out = new StringBuilder();
        // (?s) lets a styleable body span lines, and the lazy .*? stops at its own closing tag.
        Matcher ds = Pattern.compile("(?s)<declare-styleable name=\"(\\w+)\"[^>]*>(.*?)</declare-styleable>").matcher(text);
        while (ds.find()) {
            String styleable = ds.group(1);
            // The rebuilt tag keeps only the name and the tag's ending, so format and any other
            // attributes are dropped.
            String body = replaceAll(ds.group(2), "<attr [^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>)", m -> {
                String attr = m.group(1);
                if (frameworkAttrs.contains(attr)) return "<attr name=\"android:" + attr + "\"" + m.group(2);
                // E.g. styleable Foo with unknown android:bar records Foo_android_bar to
                // Foo_robocompat_android_bar, which fixR later uses to restore the android name in
                // R.
                aliases.put(styleable + "_android_" + attr, styleable + "_robocompat_android_" + attr);
                return "<attr name=\"robocompat_android_" + attr + "\"" + m.group(2);
            });
            // quoteReplacement keeps any $ or backslash in the text literal.
            ds.appendReplacement(out, Matcher.quoteReplacement(
                    ds.group().replace(ds.group(2), body)));
        }
        ds.appendTail(out);
        return out.toString();
    }

    static String replaceAll(String text, String regex, java.util.function.Function<Matcher, String> f) {
        Matcher m = Pattern.compile(regex).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /** Defines the placeholder attributes that stand for android attributes newer than API 29. */
    static void writeCompatAttrs(Path compatRes, Map<String, String> aliases) throws IOException {
        // Deleted first so that attributes of aliases that no longer exist don't remain.
        deleteTree(compatRes);
        Path values = compatRes.resolve("values");
        Files.createDirectories(values);
        Set<String> attrs = new TreeSet<>();
        // Keeps the part after the styleable name, so Foo_robocompat_android_bar and
        // Baz_robocompat_android_bar give one attribute, robocompat_android_bar; the TreeSet drops
        // duplicates.
        for (String v : aliases.values()) attrs.add(v.substring(v.indexOf("_robocompat_android_") + 1));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : attrs) sb.append("    <attr name=\"").append(a).append("\" format=\"float\"/>\n");
        // With no aliases, the file holds an empty resources element.
        Files.writeString(values.resolve("robocompat_attrs.xml"), sb.append("</resources>\n").toString());
    }

    static Path mergeManifests(List<Aar> aars) throws Exception {
        Path out = android.resolve("AndroidManifest.xml");
        List<String> libs = new ArrayList<>();
        for (Aar aar : aars) {
            Path m = aar.dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) libs.add(m.toString());
        }
        // Runs the merger in a new JVM of the same JDK; mergerClasspath must be given, or List.of
        // throws.
        List<String> cmd = new ArrayList<>(List.of(javaBin(), "-cp", args.get("mergerClasspath"),
                "com.android.manifmerger.Merger",
                "--main", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--property", "PACKAGE=" + PACKAGE,
                "--out", out.toString()));
        // --libs is left out when no AAR has a manifest.
        if (!libs.isEmpty()) {
            cmd.add("--libs");
            cmd.add(String.join(File.pathSeparator, libs));
        }
        run(cmd, false);
        return out;
    }

    static void runAapt(List<Aar> aars, Path manifest, Path compatRes, Path genR) throws Exception {
        // Cleared first so that R files of packages no longer built don't remain.
        deleteTree(genR);
        Files.createDirectories(genR);
        // --auto-add-overlay lets a resource found only in a later -S folder be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", args.get("frameworkRes")));
        Path appRes = base.resolve("src/main/res");
        // -S order is app resources, then each AAR in list order, then compat-res last.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        List<String> extra = new ArrayList<>();
        for (Aar aar : aars) {
            if (Files.isDirectory(aar.res)) cmd.addAll(List.of("-S", aar.res.toString()));
            Path rTxt = aar.dir.resolve("R.txt");
            // An AAR gets an R class in its own package only when it has a manifest package and a
            // non-empty R.txt; contains keeps each package once.
            if (aar.pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0 && !extra.contains(aar.pkg)) {
                extra.add(aar.pkg);
            }
        }
        cmd.addAll(List.of("-S", compatRes.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Aar aar : aars) {
            if (Files.isDirectory(aar.dir.resolve("assets"))) cmd.addAll(List.of("-A", aar.dir.resolve("assets").toString()));
        }
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        // -J receives the R.java files, --output-text-symbols writes R.txt into the android
        // folder, and -F writes the resource package that the test config names.
        cmd.addAll(List.of("-J", genR.toString(), "--output-text-symbols", android.toString(),
                "-F", android.resolve("resources.ap_").toString()));
        // The exact command is saved so it can be rerun by hand.
        Files.writeString(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, false);
    }

    /** Drops R's javadoc and adds the styleable names that the placeholder attributes replaced. */
    static void fixR(Path genR, Map<String, String> aliases) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(genR)) {
            files = s.filter(p -> p.getFileName().toString().equals("R.java")).toList();
        }
        for (Path f : files) {
            String text = Files.readString(f).replaceAll("(?s)/\\*\\*.*?\\*/", "");
            StringBuilder add = new StringBuilder();
            for (Map.Entry<String, String> e : aliases.entrySet()) {
                // Alias names hold only word characters, so they go into the regex unquoted; \b
                // keeps a longer name that ends in the same text from matching.
                Matcher value = Pattern.compile("\\b" + e.getValue() + "\\s*=\\s*(\\w+);").matcher(text);
                // E.g. with Foo_robocompat_android_bar = 3; present and no Foo_android_bar yet, a
                // constant Foo_android_bar = 3 is added, so code using the android name compiles.
                if (value.find() && !text.matches("(?s).*\\b" + e.getKey() + "\\s*=.*")) {
                    add.append("        public static final int ").append(e.getKey()).append(" = ")
                            .append(value.group(1)).append(";\n");
                }
            }
            if (add.length() > 0) {
                // Relies on aapt's exact header text for the styleable class; if it is absent,
                // replaceFirst changes nothing.
                text = text.replaceFirst("public static final class styleable \\{\n",
                        "public static final class styleable {\n" + Matcher.quoteReplacement(add.toString()));
            }
            Files.writeString(f, text);
        }
    }

    static void writeTestConfig() throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // The paths are absolute, since base and target were made absolute in main.
        Files.writeString(f, "android_merged_manifest=" + android.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
    }

    static String javaBin() {
        // The java launcher of the JDK running this script.
        return Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    }

    static String run(List<String> cmd, boolean capture) throws Exception {
        // Runs in the project folder, with stderr merged into stdout.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(base.toFile()).redirectErrorStream(true);
        // Without capture, output goes straight to this console, and a failure message then
        // carries no output.
        if (!capture) pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        Process p = pb.start();
        // Output is read to the end before waitFor, so the child never stalls on a full pipe.
        String out = capture ? new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "";
        int rc = p.waitFor();
        // Names the command by its first two words, e.g. aapt package.
        if (rc != 0) throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed (" + rc + ")\n" + out);
        return out;
    }
}
