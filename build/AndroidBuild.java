/*
 * Prepares the Android inputs of a Maven build in one pass: it reads the resolved dependency list,
 * copies the app sources, unpacks AAR bytecode, rewrites library resources, runs aapt for R
 * classes and the resource package, and writes the Robolectric config. build runs the steps in
 * order. Fingerprints stored under target/android decide whether the AAR step and the aapt step
 * can be skipped, and keep-lists written by those steps tell prune which class files to spare.
 * unpackAars must have run at least once before aapt, because aapt reads the aapt-lib-args.txt and
 * framework-extra.apk it leaves in WORK.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Android part of the Maven build (run in `initialize` by exec-maven-plugin, from the project root):
 *   java build/AndroidBuild.java target/deps.txt "<excluded source globs>"
 * 1. copies src/main/java minus the excluded files into target/generated-sources/app-src;
 * 2. unpacks classes.jar + libs/*.jar of every AAR into target/classes (test scope: target/test-classes);
 * 3. rewrites the AAR resources for Debian's aapt v1, runs one `aapt package` for R.java of the app and
 *    of every library package whose bytecode reads an R, compiles those R.java into target/classes and
 *    writes target/app.ap_;
 * 4. writes com/android/tools/test_config.properties for Robolectric onto the test class path.
 * Step 2 is redone only when the dependencies change, step 3 only when the app's resources change.
 * Every build deletes each file in target/classes and target/test-classes that came neither from an
 * AAR nor from R (stale classes break Hilt: kapt would skip the root it saw last time).
 */
public class AndroidBuild {
    /**
     * The one package whose R.java is compiled in full; every other generated R is made of
     * subclasses of its nested classes, and it is taken out of the --extra-packages list.
     */
    static final String APP_PKG = "com.welleza.app192862";
    /** Library R classes the project keeps as source, with their own ids. */
    static final Set<String> SOURCE_R = Set.of("androidx.lifecycle.runtime", "androidx.savedstate.ktx");
    /**
     * Base -I of every aapt package call, and the source of the attr names extraFrameworkApk
     * leaves out.
     */
    static final Path FRAMEWORK = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    /**
     * tooNew drops folders qualified above this, so values-v31 is skipped (31 > 29) while
     * values-v29 is kept.
     */
    static final int FRAMEWORK_API = 29;

    /**
     * WORK holds the build state: fingerprints, keep-lists, rewritten library resources, aapt
     * arguments and generated R sources.
     */
    static final Path T = Paths.get("target"), WORK = T.resolve("android");
    static final Path CLASSES = T.resolve("classes"), TEST_CLASSES = T.resolve("test-classes");
    static final Path MANIFEST = Paths.get("src/main/AndroidManifest.xml"), RES = Paths.get("src/main/res"),
            ASSETS = Paths.get("src/main/assets"), APK = T.resolve("app.ap_");

    /**
     * Built from one dependency line; the record's toString feeds fingerprint, so a change in any
     * field, the path included, changes fpDeps.
     */
    record Dep(String group, String artifact, String type, String scope, Path file) {
        /**
         * Key into resOf and the directory name under WORK/res.
         */
        String name() { return group + "_" + artifact; }
    }

    /**
     * Only IllegalStateException gets the short message and exit code 1; any other exception
     * propagates with its stack trace.
     */
    public static void main(String[] args) throws Exception {
        try {
            build(args);
        } catch (IllegalStateException e) {
            System.err.println("[android] ERROR: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * args[0] is the dependency list file and is required; args[1], the excluded globs, defaults
     * to none.
     */
    static void build(String[] args) throws Exception {
        List<Dep> deps = readDeps(Paths.get(args[0]));
        copySources(args.length > 1 ? args[1] : "");
        // The kapt outputs are deleted on every run, so annotation processing starts fresh next to
        // the pruned class trees.
        for (String d : List.of("generated-sources/kapt", "generated-sources/kaptKotlin", "kaptStubs", "kapt-classes"))
            deleteTree(T.resolve(d));

        // step 2 (dependencies changed): AAR classes + library resources rewritten for aapt v1
        String fpDeps = fingerprint(deps, List.of(Paths.get("build/AndroidBuild.java")), "");
        Path depsState = WORK.resolve("deps.fp"), aarKept = WORK.resolve("aar-kept.txt");
        // Both files are required. The keep-list is written before the fingerprint, so a run
        // interrupted inside step 2 leaves no matching fingerprint and the step repeats.
        boolean depsOk = fpDeps.equals(readOr(depsState)) && Files.exists(aarKept);
        if (!depsOk) {
            // WORK is wiped as well, which removes res.fp and r-kept.txt and so forces step 3
            // below.
            deleteTree(CLASSES); deleteTree(TEST_CLASSES); deleteTree(WORK);
            Files.createDirectories(WORK);
            unpackAars(deps);
            List<String> keep = new ArrayList<>();
            // The main/ and test/ prefixes let one set serve both class trees in prune.
            for (Path p : list(CLASSES)) keep.add("main/" + rel(CLASSES, p));
            for (Path p : list(TEST_CLASSES)) keep.add("test/" + rel(TEST_CLASSES, p));
            Files.write(aarKept, keep);
            Files.writeString(depsState, fpDeps);
        }

        // step 3 (app resources changed): aapt, R classes, app.ap_
        String fpRes = fingerprint(List.of(), List.of(RES, ASSETS, MANIFEST), fpDeps);
        Path resState = WORK.resolve("res.fp"), rKept = WORK.resolve("r-kept.txt");
        // Requires depsOk because a rebuilt step 2 wiped CLASSES, and with it the compiled R
        // classes, even when the resources did not change.
        boolean resOk = depsOk && fpRes.equals(readOr(resState)) && Files.exists(rKept) && Files.exists(APK);
        Set<String> keep = new HashSet<>(Files.readAllLines(aarKept));
        // writeTestConfig rewrites this file on every run, so it is kept here instead of being
        // deleted and counted.
        keep.add("test/com/android/tools/test_config.properties");
        // The R classes are spared only when step 3 is skipped; otherwise they are pruned and
        // recompiled.
        if (resOk) keep.addAll(Files.readAllLines(rKept));
        int n = prune(CLASSES, "main/", keep) + prune(TEST_CLASSES, "test/", keep);
        System.out.println("[android] removed " + n + " class files not from an AAR" + (resOk ? " or R; resources unchanged" : ""));
        // Without a manifest the whole step is skipped and r-kept.txt is not written, so the next
        // run checks again.
        if (!resOk && Files.exists(MANIFEST)) {
            // The old fingerprint is removed before aapt, so a failure in aapt or javac leaves no
            // match and the next run redoes the step.
            Files.deleteIfExists(resState);
            aapt();
            List<String> r = new ArrayList<>();
            // Anything in CLASSES that is not in the AAR keep-list was just compiled from R.java,
            // so this records exactly the R classes for later skipped runs.
            for (Path p : list(CLASSES)) if (!keep.contains("main/" + rel(CLASSES, p))) r.add("main/" + rel(CLASSES, p));
            Files.write(rKept, r);
            Files.writeString(resState, fpRes);
        }
        writeTestConfig();
        System.out.println("[android] done" + since());
    }

    /**
     * A missing file reads as "", which never equals a hex digest, so the step runs.
     */
    static String readOr(Path p) throws IOException { return Files.exists(p) ? Files.readString(p) : ""; }

    // ---------------------------------------------------------------- sources and exclusions

    static void copySources(String excluded) throws IOException {
        Path src = Paths.get("src/main/java"), out = T.resolve("generated-sources/app-src");
        deleteTree(out);
        List<String> globs = Arrays.stream(excluded.split("[\\n,]")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        Map<String, PathMatcher> matchers = new LinkedHashMap<>();
        for (String g : globs) matchers.put(g, FileSystems.getDefault().getPathMatcher("glob:" + g));
        Set<String> used = new HashSet<>();
        int copied = 0, skipped = 0;
        for (Path f : list(src)) {
            Path r = src.relativize(f);
            String hit = null;
            // Every matching glob is marked used, not just the first, so a file covered by two
            // globs produces no warning for either.
            for (var e : matchers.entrySet()) if (e.getValue().matches(r)) { hit = e.getKey(); used.add(hit); }
            if (hit != null) { skipped++; continue; }
            Path to = out.resolve(r);
            Files.createDirectories(to.getParent());
            // COPY_ATTRIBUTES keeps the modification times of the copies.
            Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
            copied++;
        }
        // Reports globs that excluded nothing, usually a typo or a file that has since moved.
        for (String g : globs) if (!used.contains(g)) System.out.println("[android] WARNING app.excluded entry matches no file: " + g);
        System.out.println("[android] sources: " + copied + " compiled, " + skipped + " excluded");
    }

    // ---------------------------------------------------------------- dependencies

    static List<Dep> readDeps(Path file) throws IOException {
        List<Dep> deps = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            // Strips ANSI colour codes, the module suffix and the optional marker so that the
            // scope is the last colon field before the path.
            line = line.replaceAll("\u001B\\[[0-9;]*m", "").trim() // colours when Maven runs without -B
                    .replaceAll(" -- module .*$", "").replace(" (optional)", "");
            // The path starts at the first ":/". For "g:a:aar:1.0:compile:/m2/a.aar", c is [g, a,
            // aar, 1.0, compile], the scope is "compile" and the file is "/m2/a.aar"; lines
            // without ":/" are skipped.
            int p = line.indexOf(":/");
            if (p < 0) continue;
            String[] c = line.substring(0, p).split(":");
            deps.add(new Dep(c[0], c[1], c[2], c[c.length - 1], Paths.get(line.substring(p + 1))));
        }
        // An empty list means the file is not a dependency listing, so the build stops.
        if (deps.isEmpty()) throw new IllegalStateException("no dependencies in " + file);
        return deps;
    }

    /**
     * Hashes the base, each Dep record and, for every file under the roots, its path, size and
     * mtime; file contents are not read, and a missing root adds nothing.
     */
    static String fingerprint(List<Dep> deps, List<Path> files, String base) throws Exception {
        StringBuilder sb = new StringBuilder(base).append('\n');
        deps.forEach(d -> sb.append(d).append('\n'));
        for (Path root : files)
            for (Path f : list(root)) sb.append(f).append(' ').append(Files.size(f)).append(' ')
                    .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        byte[] h = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(h);
    }

    // ---------------------------------------------------------------- full build

    static void unpackAars(List<Dep> deps) throws Exception {
        List<Dep> aars = deps.stream().filter(d -> d.type().equals("aar")).collect(Collectors.toList());
        Set<String> rRefs = new TreeSet<>(), ownR = new HashSet<>();
        Map<String, Map<String, byte[]>> resOf = new HashMap<>();
        for (Dep d : aars) {
            // Test-scope AARs unpack into test-classes; their resources still supply macros but
            // are left out of the -S list below.
            Path classes = d.scope().equals("test") ? TEST_CLASSES : CLASSES;
            Map<String, byte[]> res = new TreeMap<>();
            resOf.put(d.name(), res);
            try (ZipFile z = new ZipFile(d.file().toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                        unpackJar(z.getInputStream(e), classes, rRefs, ownR);
                    else if (n.startsWith("res/")) res.put(n.substring(4), z.getInputStream(e).readAllBytes());
                }
            }
        }
        System.out.println("[android] unpacked " + aars.size() + " AARs" + since());

        // library resources for aapt v1, consumers before their dependencies (the first -S wins)
        List<String> args = new ArrayList<>(List.of("-I", extraFrameworkApk(deps).toString()));
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from all libraries before any resources are written, so one library
        // can use a macro another defines; a name defined twice keeps the last value read.
        for (Map<String, byte[]> res : resOf.values())
            for (var e : res.entrySet()) if (e.getKey().startsWith("values")) collectMacros(str(e.getValue()), macros);
        for (Dep d : topoOrder(aars.stream().filter(d -> !d.scope().equals("test")).collect(Collectors.toList()))) {
            Map<String, byte[]> res = resOf.get(d.name());
            // An AAR without resources gets no -S directory.
            if (res.isEmpty()) continue;
            Path dir = WORK.resolve("res/" + d.name());
            writeLibRes(dir, res, macros);
            args.addAll(List.of("-S", dir.toString()));
        }
        // Leaves only the packages that library bytecode reads an R from but that ship no R class
        // of their own and are neither the framework, the app nor a source R.
        rRefs.remove("android"); rRefs.remove(APP_PKG); rRefs.removeAll(SOURCE_R); rRefs.removeAll(ownR);
        // If no package is left, the argument is an empty string.
        args.addAll(List.of("--extra-packages", String.join(":", rRefs)));
        // Saved so that aapt() can run in later builds without unpacking the AARs again.
        Files.write(WORK.resolve("aapt-lib-args.txt"), args);
        System.out.println("[android] library resources ready, R for " + rRefs.size() + " library packages" + since());
    }

    static void aapt() throws Exception {
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack; -m
        // creates the package directories under -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", MANIFEST.toString(), "-I", FRAMEWORK.toString()));
        List<String> lib = Files.readAllLines(WORK.resolve("aapt-lib-args.txt"));
        cmd.addAll(lib.subList(0, 2)); // -I framework-extra.apk
        if (Files.isDirectory(RES)) {
            // The app's id file is regenerated on every aapt run because the app resources have
            // changed.
            Path ids = WORK.resolve("app-ids");
            deleteTree(ids);
            Map<String, byte[]> appRes = new TreeMap<>();
            for (Path f : list(RES)) appRes.put(rel(RES, f), Files.readAllBytes(f));
            writeIds(ids, appRes);
            // The app's -S directories come ahead of the library ones, so the app's definitions
            // take precedence.
            cmd.addAll(List.of("-S", RES.toString(), "-S", ids.toString()));
        }
        // The remaining saved arguments: the library -S directories and --extra-packages.
        cmd.addAll(lib.subList(2, lib.size()));
        if (Files.isDirectory(ASSETS)) cmd.addAll(List.of("-A", ASSETS.toString()));
        Path rDir = WORK.resolve("r");
        // Emptied so that R.java files of packages no longer in --extra-packages are not compiled.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        cmd.addAll(List.of("-J", rDir.toString(), "-F", APK.toString()));
        run(cmd);
        System.out.println("[android] aapt: R.java and " + APK + since());

        // aapt writes the same big R.java for every package: keep the app's (its nested classes made
        // extendable) and make each library R a set of empty subclasses; static fields are inherited,
        // so library bytecode and sources read the same ids. Compiling 28 full copies took ~17 s.
        Path appR = rDir.resolve(APP_PKG.replace('.', '/') + "/R.java");
        // For example, "public static final class id {" becomes "public static class id {", which
        // makes the nested classes extendable.
        String app = Files.readString(appR).replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.writeString(appR, app);
        List<String> types = new ArrayList<>();
        // Collects the resource types, such as id or string, from the rewritten app R.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(app);
        while (m.find()) types.add(m.group(1));
        for (Path f : list(rDir)) {
            if (f.equals(appR)) continue;
            // The package comes from the directory, e.g. r/androidx/core/R.java gives
            // androidx.core.
            String pkg = rel(rDir, f.getParent()).replace('/', '.');
            // For type "string" this writes "public static final class string extends
            // <APP_PKG>.R.string", whose inherited static fields give the same ids.
            Files.writeString(f, "package " + pkg + ";\n\npublic final class R {\n    private R() {}\n" + types.stream()
                    .map(t -> "    public static final class " + t + " extends " + APP_PKG + ".R." + t + " { private " + t + "() {} }\n")
                    .collect(Collectors.joining()) + "}\n");
        }
        // Includes the app's own R.java, which the subclasses need.
        List<File> rFiles = list(rDir).stream().map(Path::toFile).collect(Collectors.toList());
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Compiled straight into CLASSES without debug information, so the R classes sit next
            // to the unpacked AAR classes.
            boolean ok = javac.getTask(null, fm, null, List.of("-nowarn", "-g:none", "--release", "17", "-d", CLASSES.toString()),
                    null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
            if (!ok) throw new IllegalStateException("compiling R.java failed");
        }
        System.out.println("[android] compiled " + rFiles.size() + " R.java into " + CLASSES + since());
    }

    static void unpackJar(InputStream in, Path out, Set<String> rRefs, Set<String> ownR) throws IOException {
        // getNextEntry and readAllBytes work one entry at a time, so readAllBytes returns only the
        // current entry's bytes.
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            // META-INF is dropped except top-level .kotlin_module files and META-INF/services
            // entries, which a ServiceLoader reads.
            if (n.startsWith("META-INF/") && !n.matches("META-INF/[^/]+\\.kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            byte[] b = z.readAllBytes();
            if (n.endsWith(".class")) {
                scanRRefs(b, rRefs);
                // A class named R or R$x marks its package as having its own R; e.g.
                // androidx/core/R$id.class adds androidx.core to ownR.
                Matcher m = Pattern.compile("(.+)/R(\\$\\w+)?\\.class").matcher(n);
                if (m.matches()) ownR.add(m.group(1).replace('/', '.'));
            }
            Path to = out.resolve(n);
            Files.createDirectories(to.getParent());
            // Entries with the same path in different jars overwrite each other; the last one
            // unpacked wins.
            Files.write(to, b);
        }
    }

    /**
     * Matches internal class names such as androidx/core/R$string, capturing androidx/core;
     * descriptors like "Landroidx/core/R$string;" fail the full match.
     */
    static final Pattern R_CLASS = Pattern.compile("([A-Za-z0-9_/]+)/R\\$[a-z_]+");

    /** Adds the package of every pkg/R$type class the class file's constant pool names. */
    static void scanRRefs(byte[] b, Set<String> out) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // Skips the magic number and the minor and major versions (4 + 2 + 2 bytes) to reach
        // constant_pool_count.
        in.skipBytes(8);
        // The count is one more than the number of slots, and slots are numbered from 1.
        int n = in.readUnsignedShort();
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                // Tag 1 is a Utf8 entry; readUTF reads its two-byte length and modified UTF-8
                // bytes, which is the class-file encoding.
                case 1 -> { Matcher m = R_CLASS.matcher(in.readUTF()); if (m.matches()) out.add(m.group(1).replace('/', '.')); }
                case 3, 4 -> in.skipBytes(4);
                // Long and double entries take two slots, so the index skips one.
                case 5, 6 -> { in.skipBytes(8); i++; }
                // Class, String, MethodType, Module and Package entries hold one two-byte index.
                case 7, 8, 16, 19, 20 -> in.skipBytes(2);
                // Field, method and interface refs, NameAndType, Dynamic and InvokeDynamic entries
                // hold four bytes.
                case 9, 10, 11, 12, 17, 18 -> in.skipBytes(4);
                // MethodHandle holds a one-byte kind and a two-byte index.
                case 15 -> in.skipBytes(3);
                // With an unknown tag the length of the entries after it is unknown, so scanning
                // stops; the IOException ends the build with a stack trace.
                default -> throw new IOException("bad constant pool tag " + tag);
            }
        }
    }

    /** AARs ordered so that each comes before the AARs its POM depends on. */
    static List<Dep> topoOrder(List<Dep> aars) throws IOException {
        // Keys are "group:artifact"; the TreeMap makes the visiting order, and so the result, the
        // same on every run.
        Map<String, Dep> byGa = new TreeMap<>();
        for (Dep d : aars) byGa.put(d.group() + ":" + d.artifact(), d);
        Map<String, List<String>> edges = new HashMap<>();
        Pattern dep = Pattern.compile("<dependency>.*?<groupId>\\s*(.*?)\\s*</groupId>.*?<artifactId>\\s*(.*?)\\s*</artifactId>.*?</dependency>", Pattern.DOTALL);
        for (var e : byGa.entrySet()) {
            // The POM is expected next to the AAR under the same name, e.g. a-1.0.aar gives
            // a-1.0.pom; without one the AAR has no edges.
            Path pom = Paths.get(e.getValue().file().toString().replaceAll("\\.aar$", ".pom"));
            List<String> to = new ArrayList<>();
            if (Files.exists(pom)) {
                // dependencyManagement is removed first, so managed entries do not count as
                // dependencies.
                String x = Files.readString(pom).replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "");
                Matcher m = dep.matcher(x);
                while (m.find()) if (byGa.containsKey(m.group(1) + ":" + m.group(2))) to.add(m.group(1) + ":" + m.group(2));
            }
            edges.put(e.getKey(), to);
        }
        // Reversed post-order: if A depends on B, visit(A) adds B and then A, giving [B, A], which
        // reverses to [A, B].
        List<String> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String k : byGa.keySet()) visit(k, edges, seen, post);
        Collections.reverse(post);
        return post.stream().map(byGa::get).collect(Collectors.toList());
    }

    static void visit(String k, Map<String, List<String>> edges, Set<String> seen, List<String> post) {
        // seen stops the recursion, so each key is added once and a cycle cannot recurse forever.
        if (!seen.add(k)) return;
        for (String t : edges.get(k)) visit(t, edges, seen, post);
        post.add(k);
    }

    // ---------------------------------------------------------------- resource rewrites for aapt v1

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches one opening attr tag, used only inside declare-styleable blocks.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * Captures the name of each @+id/name reference.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Group 1 covers <id name> and <item type="id" name>; group 2 covers <item name ...
     * type="id">.
     */
    static final Pattern DECLARED_ID = Pattern.compile("<(?:id|item\\s+type=\"id\")\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"id\"");

    static void collectMacros(String xml, Map<String, String> macros) {
        Matcher m = MACRO.matcher(xml);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    static String inlineMacros(String s, Map<String, String> macros) {
        // Up to five passes, so a macro whose value uses other macros resolves up to five levels
        // deep; unknown names stay unchanged.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++)
            s = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s)
                    .replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        return s;
    }

    /** True for a res folder qualified above the framework's API level (values-v31, color-night-v31 ...). */
    static boolean tooNew(String folder) {
        // "color-night-v31" splits into color, night and v31, and 31 > 29 returns true; "values"
        // has no vN qualifier and returns false.
        for (String q : folder.split("-"))
            if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > FRAMEWORK_API) return true;
        return false;
    }

    static void writeLibRes(Path dir, Map<String, byte[]> res, Map<String, String> macros) throws IOException {
        Map<String, byte[]> kept = new TreeMap<>();
        for (var e : res.entrySet()) {
            // The folder is the text before the first '/'; Math.max turns the -1 of a top-level
            // file into an empty folder name.
            String path = e.getKey(), folder = path.substring(0, Math.max(0, path.indexOf('/')));
            if (tooNew(folder)) continue;
            byte[] b = e.getValue();
            // Only XML is rewritten; binary files such as PNGs pass through unchanged.
            if (path.endsWith(".xml")) {
                String s = inlineMacros(str(b), macros);
                if (folder.startsWith("values")) {
                    // Macro definitions are dropped from the values files once their uses are
                    // inlined.
                    s = MACRO.matcher(s).replaceAll("");
                    // Both <id name="x"/> and <id name="x"></id> become <item type="id"
                    // name="x"/>, and <dimen name="w">50%</dimen> becomes a fraction item holding
                    // 50%.
                    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                                 "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Inside declare-styleable, an attr naming an android: attribute loses its
                    // format, e.g. <attr name="android:text" format="string"/> becomes <attr
                    // name="android:text"/>; other attrs keep theirs.
                    s = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL).matcher(s)
                            .replaceAll(m -> Matcher.quoteReplacement(ATTR_TAG.matcher(m.group()).replaceAll(a ->
                                    Matcher.quoteReplacement(a.group().contains("name=\"android:")
                                            ? a.group().replaceAll("\\s+format=\"[^\"]*\"", "") : a.group()))));
                }
                b = s.getBytes(StandardCharsets.UTF_8);
            }
            kept.put(path, b);
        }
        for (var e : kept.entrySet()) {
            Path to = dir.resolve(e.getKey());
            Files.createDirectories(to.getParent());
            Files.write(to, e.getValue());
        }
        // Ids are collected from the rewritten files only, so folders dropped by tooNew contribute
        // none.
        writeIds(dir, kept);
    }

    /** Declares every @+id of a resource set up front in values/zz_build_ids.xml (aapt v1 fails on forward references). */
    static void writeIds(Path dir, Map<String, byte[]> res) throws IOException {
        Set<String> ids = new TreeSet<>(), declared = new HashSet<>();
        for (var e : res.entrySet()) {
            if (!e.getKey().endsWith(".xml")) continue;
            String s = str(e.getValue());
            Matcher m = NEW_ID.matcher(s);
            while (m.find()) ids.add(m.group(1));
            m = DECLARED_ID.matcher(s);
            while (m.find()) declared.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        // Ids already declared in a values file are removed so that none is declared twice; the
        // TreeSet writes them sorted.
        ids.removeAll(declared);
        Path f = dir.resolve("values/zz_build_ids.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining())
                + "</resources>\n");
    }

    /** A package-`android` apk with the framework attrs newer than framework-res.apk (API 29), real ids from android-all. */
    static Path extraFrameworkApk(List<Dep> deps) throws Exception {
        Set<String> known = new HashSet<>();
        // Collects every attr name the API 29 framework apk already defines, as listed by aapt
        // dump.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+):")
                .matcher(run(List.of("aapt", "dump", "resources", FRAMEWORK.toString())));
        while (m.find()) known.add(m.group(1));
        // Without an android-all dependency orElseThrow stops the build with
        // NoSuchElementException.
        Dep all = deps.stream().filter(d -> d.artifact().equals("android-all")).findFirst().orElseThrow();
        StringBuilder attrs = new StringBuilder(), pub = new StringBuilder();
        // A null parent loader makes android.R$attr load from the android-all jar alone, not from
        // this JVM's class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{all.file().toUri().toURL()}, null)) {
            for (var f : cl.loadClass("android.R$attr").getFields()) {
                // getInt(null) reads the static field's value, the attr's runtime id.
                int id = f.getInt(null);
                if (known.contains(f.getName()) || (id >>> 16) != 0x0101) continue; // skip staged (non-0x0101) ids
                attrs.append("  <attr name=\"").append(f.getName()).append("\"/>\n");
                // The public entry pins the attr to its android-all id, e.g. 0x01010000 is printed
                // as "0x01010000".
                pub.append(String.format("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), id));
            }
        }
        Path dir = WORK.resolve("framework-extra"), apk = WORK.resolve("framework-extra.apk");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n" + attrs + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---------------------------------------------------------------- Robolectric

    static void writeTestConfig() throws IOException {
        // Placed on the test class path, where Robolectric reads it; absolute paths keep it valid
        // wherever the tests run.
        Path f = TEST_CLASSES.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + MANIFEST.toAbsolutePath() + "\n"
                + "android_resource_apk=" + APK.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PKG + "\n");
    }

    // ---------------------------------------------------------------- helpers

    static String run(List<String> cmd) throws Exception {
        // Output is merged and read to the end before waitFor, so the process cannot block on a
        // full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names only the first two words of the command, e.g. "aapt package".
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)) + " (output above)");
        }
        return out;
    }

    static int prune(Path root, String prefix, Set<String> keep) throws IOException {
        int n = 0;
        // Deletes each regular file whose prefixed path is not kept; n counts files only, not
        // directories.
        for (Path p : list(root)) if (!keep.contains(prefix + rel(root, p))) { Files.delete(p); n++; }
        if (Files.isDirectory(root))
            try (Stream<Path> s = Files.walk(root)) {
                // The reverse sort puts children before parents, so a directory emptied by
                // deleting its subdirectories is itself removed; root is kept.
                for (Path d : s.filter(Files::isDirectory).sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                    if (!d.equals(root)) try (Stream<Path> c = Files.list(d)) { if (c.findAny().isEmpty()) Files.delete(d); }
            }
        return n;
    }

    /** Regular files under root (root itself if it is a file), sorted; empty if it does not exist. */
    static List<Path> list(Path root) throws IOException {
        if (!Files.exists(root)) return List.of();
        try (Stream<Path> s = Files.walk(root)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            // The reverse order deletes files and subdirectories before their parent directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Backslashes become slashes, so keep-list entries and derived package names match on every
     * platform.
     */
    static String rel(Path root, Path p) { return root.relativize(p).toString().replace('\\', '/'); }

    /**
     * Set when the class initialises, so since() reports the seconds elapsed since the script
     * started.
     */
    static final long START = System.currentTimeMillis();

    static String since() { return String.format(" (%.1f s)", (System.currentTimeMillis() - START) / 1000.0); }

    static String str(byte[] b) { return new String(b, StandardCharsets.UTF_8); }
}
