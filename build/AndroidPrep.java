// Android build steps that Maven has no plugin for (JDK only; run by maven-antrun-plugin's <java sourcefile>).
// Args: <aars folder> <build dir> <project dir>. For each AAR that copy-dependencies put there:
//  - copies the .class files of its classes.jar and libs/*.jar into <build>/classes (javac, kotlinc and
//    surefire all see that folder first);
//  - extracts res/ and assets/ into <build>/aar-res/<aar>/, mending two things aapt v1 can't read:
//    `<id name=..>` (aapt2 syntax) and the API 31 attribute android:lStar (kept as a local attr android_lStar);
//  - notes its package (from AndroidManifest.xml) when it has resources (non-empty R.txt).
// Then one aapt v1 run makes R.java for the app, cn.belrovio and every library package from one id space,
// and <build>/resources.ap_ (the table Robolectric loads). Last, it writes the BuildConfig classes and
// <build>/test-classes/com/android/tools/test_config.properties (how Robolectric finds the table).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one pass from main with no shared fields. Progress between runs lives in files under the
 * build folder: each AAR's .done and package files, and aar-res/aapt.stamp. These let a rerun skip
 * unpacking and aapt when the inputs look unchanged.
 */
public class AndroidPrep {
    static final String AAPT = "/usr/bin/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), build = Paths.get(args[1]).toAbsolutePath(), base = Paths.get(args[2]).toAbsolutePath();
        Path classes = build.resolve("classes");
        List<String> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages and keeps them sorted, so the same AARs always give
        // the same --extra-packages string.
        Set<String> packages = new TreeSet<>(Collections.singleton("cn.belrovio"));
        // Holds one line per AAR with its name and byte size, e.g. "core-1.0 4096"; aapt compares
        // the whole text with aapt.stamp to decide whether to rerun.
        StringBuilder stamp = new StringBuilder();
        File[] list = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the order of the stamp lines and of the -S and -A folders, so reruns
        // produce an identical stamp and the same precedence.
        Arrays.sort(list);
        for (File aar : list) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path out = build.resolve("aar-res").resolve(name), done = out.resolve(".done");
            // Re-extracts when the marker is missing or the size differs. Size is the only check,
            // so an AAR replaced by another of equal length stays as first extracted.
            if (!Files.exists(done) || !read(done).equals("" + aar.length())) {
                unpack(aar, out, classes);
                // Written only after unpack returns, so an exception during extraction leaves no
                // marker and the next run tries again.
                write(done, "" + aar.length());
            }
            // Every AAR is stamped, whether or not it was skipped, so adding, removing or resizing
            // any AAR changes the stamp and forces aapt.
            stamp.append(name).append(' ').append(aar.length()).append('\n');
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets").toString());
            if (Files.exists(out.resolve("package"))) packages.add(read(out.resolve("package")));
        }
        packages.remove("com.selmetix.friend");
        aapt(base, build, resDirs, assetDirs, packages, stamp.toString());
        buildConfig(build.resolve("generated-sources/buildconfig"));
        write(build.resolve("test-classes/com/android/tools/test_config.properties"),
                "android_merged_manifest=" + esc(base.resolve("src/main/AndroidManifest.xml")) + "\n"
                + "android_resource_apk=" + esc(build.resolve("resources.ap_")) + "\n"
                + "android_custom_package=com.selmetix.friend\n");
    }

    /**
     * Copies classes into the one shared classes folder with REPLACE_EXISTING, so a class present
     * in several jars ends up as whichever copy was written last. Res and assets go to this AAR's
     * own folder.
     */
    static void unpack(File aar, Path out, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            Path to = classes.resolve(c.getName()).normalize();
                            // normalize plus startsWith drops entries such as ../x.class that
                            // would land outside classes; directories and non-class files are
                            // skipped too.
                            if (c.isDirectory() || !c.getName().endsWith(".class") || !to.startsWith(classes)) continue;
                            Files.createDirectories(to.getParent());
                            // ZipInputStream reports end of stream at the end of the current
                            // entry, so this copies just that entry before the loop moves on.
                            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.startsWith("res/") || n.startsWith("assets/")) {
                    Path to = out.resolve(n).normalize();
                    if (!to.startsWith(out)) continue;
                    Files.createDirectories(to.getParent());
                    byte[] data = readAll(zip.getInputStream(e));
                    // Only XML under res/ is rewritten; images, other res files and all assets are
                    // written byte for byte.
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = mend(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(to, data);
                } else if (n.equals("R.txt") && e.getSize() != 0) {
                    // Takes the first package="..." attribute in the manifest text; with no match
                    // no package file is written, so that library gets no R.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(zip.getEntry("AndroidManifest.xml"))), StandardCharsets.UTF_8));
                    if (m.find()) write(out.resolve("package"), m.group(1));
                }
            }
        }
    }

    // aapt v1 (Android 10) knows neither <id name=".."/> nor the API 31 attribute android:lStar
    static String mend(String xml) {
        // Order matters: the android:lStar declaration is turned into a local float attr first,
        // and only then are the remaining uses renamed. Reversed, the declaration would become
        // android_lStar with no format. Example: <id name="a"/> becomes <item type="id"
        // name="a"/>.
        return xml.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").replace("</id>", "</item>")
                .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                .replace("android:lStar", "android_lStar");
    }

    static void aapt(Path base, Path build, List<String> resDirs, List<String> assetDirs, Set<String> packages, String aarStamp) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        Path apk = build.resolve("resources.ap_"), gen = build.resolve("generated-sources/r"), stampFile = build.resolve("aar-res/aapt.stamp");
        // skip when neither the AARs nor the app's manifest/res/assets changed since the last run
        if (Files.exists(apk) && Files.exists(stampFile) && read(stampFile).equals(aarStamp)) {
            // The existing apk's modification time is the reference: any file or folder under the
            // three paths with a later time marks the output stale.
            long made = Files.getLastModifiedTime(apk).toMillis();
            boolean fresh = true;
            for (Path p : Arrays.asList(manifest, res, assets)) {
                if (!Files.exists(p)) continue;
                try (Stream<Path> s = Files.walk(p)) {
                    if (s.anyMatch(f -> f.toFile().lastModified() > made)) { fresh = false; break; }
                }
            }
            if (fresh) return;
        }
        List<String> cmd = new ArrayList<>(Arrays.asList(AAPT, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        // App res comes first, and aapt lets the first -S match (left to right) take precedence,
        // so app resources override library ones with the same name.
        if (Files.isDirectory(res)) cmd.addAll(Arrays.asList("-S", res.toString()));
        for (String d : resDirs) cmd.addAll(Arrays.asList("-S", d));
        if (Files.isDirectory(assets)) cmd.addAll(Arrays.asList("-A", assets.toString()));
        for (String d : assetDirs) cmd.addAll(Arrays.asList("-A", d));
        // Packages are joined with colons, e.g. androidx.core:cn.belrovio, and aapt writes an
        // R.java for each of them.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // Clearing gen removes R files of packages no longer listed. Deleting the apk first means
        // a failed run leaves no old table for the freshness check to accept.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.deleteIfExists(apk);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (see its errors above)");
        write(stampFile, aarStamp);
    }

    static void buildConfig(Path dir) throws IOException {
        for (String pkg : Arrays.asList("com.selmetix.friend", "cn.belrovio")) {
            write(dir.resolve(pkg.replace('.', '/') + "/BuildConfig.java"), "package " + pkg + ";\n\n"
                    + "public final class BuildConfig {\n"
                    + "    public static final boolean DEBUG = true;\n"
                    + "    public static final String APPLICATION_ID = \"com.selmetix.friend\";\n"
                    + "    public static final String BUILD_TYPE = \"debug\";\n"
                    + "    public static final int VERSION_CODE = 1;\n"
                    + "    public static final String VERSION_NAME = \"1.0\";\n"
                    + (pkg.equals("cn.belrovio") ? "    public static final boolean Holiday = false;\n" : "")
                    + "}\n");
        }
    }

    /**
     * Backslashes are doubled before colons are escaped; otherwise the backslash added for a colon
     * would be doubled too. Example: C:\b becomes C\:\\b.
     */
    static String esc(Path p) { return p.toString().replace("\\", "\\\\").replace(":", "\\:"); }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException {
        Files.createDirectories(p.getParent());
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (!Files.exists(p) || !Arrays.equals(Files.readAllBytes(p), b)) Files.write(p, b); // unchanged files keep their time
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) { return i.readAllBytes(); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b before a, so each folder is already empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
