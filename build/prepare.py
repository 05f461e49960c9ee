#!/usr/bin/env python3
"""Build step that pom.xml runs before compiling (phase generate-sources).

1. Copies src/main/java to target/src, leaving out each file or pattern that README.md lists under
   "Files left out of the build" (lines "- `pattern` — reason"; `**` spans folders, `*` one name),
   and adds the .java and .kt files of stubs/ (the stand-ins), each in its package's folder.
2. Unpacks each AAR that Maven copied to target/aar-files: its classes.jar and libs/*.jar into
   target/aar-classes (the class path the pom adds), its res/ and manifest for aapt.
3. Runs Debian's aapt over src/main/res and the AARs' res/: the R class of every package that the
   copied sources import R from, and of each AAR, into target/src, and the resource
   package target/resources.ap_ that Robolectric reads.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds that package.
5. Puts the system fonts of Robolectric's native runtime into target/test-classes/fonts when the tree has a
   package `fonts`: the runtime reads the first `fonts/` folder of the class path, which would be that package's.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
COPY = os.path.join(TARGET, "src")
STUBS = os.path.join(ROOT, "stubs")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")


def left_out_patterns():
    patterns, inside = [], False
    with open(os.path.join(ROOT, "README.md"), encoding="utf-8") as readme:
        for line in readme:
            if line.startswith("## "):
                inside = line.strip() == "## Files left out of the build"
            elif inside:
                match = re.match(r"- `([^`]+)`", line)
                if match:
                    patterns.append(match.group(1))
    return patterns


def glob_regex(pattern):
    out = ""
    for part in re.split(r"(\*\*/?|\*)", pattern):
        if part.startswith("**"):
            out += ".*"
        elif part == "*":
            out += "[^/]*"
        else:
            out += re.escape(part)
    return re.compile(out + "$")


def copy_sources():
    regexes = [glob_regex(p) for p in left_out_patterns()]
    shutil.rmtree(COPY, ignore_errors=True)
    for folder, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC).replace(os.sep, "/")
            if any(r.match(rel) for r in regexes):
                continue
            dest = os.path.join(COPY, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)
    for folder, _, files in os.walk(STUBS):
        for name in files:
            if name.endswith((".java", ".kt")):
                path = os.path.join(folder, name)
                with open(path, encoding="utf-8") as source:
                    package = re.search(r"^package\s+([\w.]+)", source.read(), re.M)
                # in its package's folder, where the Kotlin compiler looks for a Java class
                folder_of = package.group(1).replace(".", os.sep) if package else ""
                dest = os.path.join(COPY, folder_of, name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)


def unpack_aars():
    """Returns (res folders, package names) of the AARs."""
    files_dir = os.path.join(TARGET, "aar-files")
    classes = os.path.join(TARGET, "aar-classes")
    res_dirs, packages = [], []
    names = sorted(os.listdir(files_dir)) if os.path.isdir(files_dir) else []
    listing = os.path.join(TARGET, "aars", "list.txt")
    if not os.path.exists(listing) or open(listing).read() != "\n".join(names):
        # another set of AARs than last time: unpack them all afresh
        shutil.rmtree(classes, ignore_errors=True)
        shutil.rmtree(os.path.join(TARGET, "aars"), ignore_errors=True)
        os.makedirs(os.path.join(TARGET, "aars"))
        with open(listing, "w") as out:
            out.write("\n".join(names))
    for name in names:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(TARGET, "aars", name[:-4])
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(files_dir, name)) as aar:
                for entry in aar.namelist():
                    if entry.startswith("res/") or entry == "AndroidManifest.xml":
                        aar.extract(entry, out)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        jar_path = aar.extract(entry, out)
                        with zipfile.ZipFile(jar_path) as jar:
                            for member in jar.namelist():
                                if not member.startswith("META-INF/") or member.startswith("META-INF/services/") or member.endswith(".kotlin_module"):
                                    jar.extract(member, classes)
            for layout in glob.glob(os.path.join(out, "res", "layout*", "*.xml")):
                # Debian's aapt wants @+id/ where a layout names an id before the view that declares it
                with open(layout, encoding="utf-8") as xml:
                    text = xml.read()
                if '"@id/' in text:
                    with open(layout, "w", encoding="utf-8") as xml:
                        xml.write(text.replace('"@id/', '"@+id/'))
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                # Debian's aapt reads <item type="id"> but not the newer <id> tag
                with open(values, encoding="utf-8") as xml:
                    text = xml.read()
                if "<id name=" in text:
                    with open(values, "w", encoding="utf-8") as xml:
                        xml.write(re.sub(r"<id name=", '<item type="id" name=', text))
            open(stamp, "w").close()
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as manifest:
                match = re.search(r'package="([^"]+)"', manifest.read())
            if match:
                packages.append(match.group(1))
    return res_dirs, packages


def imported_r_packages():
    found = set()
    pattern = re.compile(r"^import\s+([\w.]+)\.R(?:\s*;|\s*$|\.)", re.M)
    for folder, _, files in os.walk(COPY):
        for name in files:
            if name.endswith((".java", ".kt")):
                with open(os.path.join(folder, name), encoding="utf-8", errors="replace") as source:
                    found.update(pattern.findall(source.read()))
    return found


ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)


def one_definition_per_attr(res_dirs):
    """Debian's aapt refuses an attr that two AARs define (the support library's appcompat-v7 and
    androidx appcompat both define the action bar's): the first definition stays; later ones become
    plain references inside a styleable and go elsewhere. It also lacks android:lStar (API 31), which
    androidx core's styleable names."""
    defined = set()
    for res in res_dirs:
        for values in sorted(glob.glob(os.path.join(res, "values*", "*.xml"))):
            with open(values, encoding="utf-8") as xml:
                text = xml.read()

            def once(match, nested):
                name = re.search(r'name="([\w:]+)"', match.group(1)).group(1)
                if name == "android:lStar":
                    return ""
                if name.startswith("android:"):
                    return '<attr name="%s"/>' % name  # the framework's own, never redefined
                if "format=" not in match.group(1) and not (match.group(3) or "").strip():
                    return match.group(0)  # a reference, not a definition
                if name in defined:
                    return '<attr name="%s"/>' % name if nested else ""
                defined.add(name)
                return match.group(0)

            parts = STYLEABLE.split(text)
            for i in range(1, len(parts), 2):
                seen = set()  # one entry a name within a styleable too

                def first(match):
                    name = re.search(r'name="([\w:]+)"', match.group(1)).group(1)
                    if name in seen:
                        return ""
                    seen.add(name)
                    return match.group(0)
                parts[i] = ATTR.sub(first, parts[i])
            changed = "".join(ATTR.sub(lambda m, nested=(i % 2 == 1): once(m, nested), part)
                              for i, part in enumerate(parts))
            if changed != text:
                with open(values, "w", encoding="utf-8") as xml:
                    xml.write(changed)


def support_side(res):
    return "/com.android.support." in res.replace(os.sep, "/")


def separate_clashing_layouts(res_dirs):
    """The support library's appcompat-v7 (the app's) and androidx appcompat ship layouts under the
    same names whose views are each library's own classes. The support library's keep the names;
    androidx's go under NAME_androidx, and point_androidx_at_own_layouts aims the R classes of the
    androidx side at them. Returns the renamed names."""
    support = set()
    for res in filter(support_side, res_dirs):
        support.update(os.path.basename(f)[:-4] for f in glob.glob(os.path.join(res, "layout*", "*.xml")))
    renamed = {}
    others = [res for res in res_dirs if not support_side(res)]
    for res in others:
        for layout in glob.glob(os.path.join(res, "layout*", "*.xml")):
            name = os.path.basename(layout)[:-4]
            if name.endswith("_androidx"):
                renamed[name[:-len("_androidx")]] = name  # renamed by an earlier build
            elif name in support:
                with open(layout, encoding="utf-8") as xml:
                    if "androidx." in xml.read():
                        renamed[name] = name + "_androidx"
    for res in others:
        for xml_file in glob.glob(os.path.join(res, "*", "*.xml")):
            name = os.path.basename(xml_file)[:-4]
            with open(xml_file, encoding="utf-8") as xml:
                text = xml.read()
            changed = re.sub(r'@layout/(\w+)"', lambda m: '@layout/%s"' % renamed.get(m.group(1), m.group(1)), text)
            target = xml_file
            if name in renamed and os.path.basename(os.path.dirname(xml_file)).startswith("layout"):
                target = os.path.join(os.path.dirname(xml_file), renamed[name] + ".xml")
                os.remove(xml_file)
            if changed != text or target != xml_file:
                with open(target, "w", encoding="utf-8") as xml:
                    xml.write(changed)
    return renamed


def point_androidx_at_own_layouts(renamed, own):
    """Gives R.layout.NAME, in every R class but the app's and the support library's, the id of
    NAME_androidx."""
    if not renamed:
        return
    for r_java in glob.glob(os.path.join(COPY, "**", "R.java"), recursive=True):
        with open(r_java, encoding="utf-8") as source:
            text = source.read()
        package = re.search(r"^package ([\w.]+);", text, re.M).group(1)
        if package == own or package.startswith("android.support."):
            continue
        start = text.index("public static final class layout {")
        end = text.index("}", start)
        block = text[start:end]
        ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", block))
        for name, new_name in renamed.items():
            if name in ids and new_name in ids:
                block = block.replace("int %s=%s;" % (name, ids[name]), "int %s=%s;" % (name, ids[new_name]))
        with open(r_java, "w", encoding="utf-8") as source:
            source.write(text[:start] + block + text[end:])


def run_aapt(res_dirs, packages):
    res_dirs = sorted(res_dirs, key=lambda res: not support_side(res))  # the app's library first
    one_definition_per_attr(res_dirs)
    renamed = separate_clashing_layouts(res_dirs)
    with open(MANIFEST, encoding="utf-8") as manifest:
        own = re.search(r'package="([^"]+)"', manifest.read()).group(1)
    extra = sorted((set(packages) | imported_r_packages()) - {own})
    gen = COPY
    os.makedirs(gen, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
               "-I", FRAMEWORK_RES, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    if extra:
        command += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    point_androidx_at_own_layouts(renamed, own)
    return own


def write_test_config(own):
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as config:
        config.write("android_merged_manifest=%s\n" % MANIFEST)
        config.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        config.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        config.write("android_custom_package=%s\n" % own)


def unshadow_runtime_fonts(classpath):
    if not os.path.isdir(os.path.join(COPY, "fonts")):
        return
    folder = os.path.join(TARGET, "test-classes")
    if os.path.exists(os.path.join(folder, "fonts", "fonts.xml")):
        return
    for jar in classpath.split(os.pathsep):
        if os.path.basename(jar).startswith("nativeruntime-dist-compat"):
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(folder, [n for n in archive.namelist() if n.startswith("fonts/")])


if __name__ == "__main__":
    copy_sources()
    write_test_config(run_aapt(*unpack_aars()))
    unshadow_runtime_fonts(sys.argv[1] if len(sys.argv) > 1 else "")
