#!/usr/bin/env python3
"""Build step that pom.xml runs before compiling (phase generate-sources).

1. Copies src/main/java to target/src, leaving out each file or pattern that README.md lists under
   "Files left out of the build" (lines "- `pattern` — reason"; `**` spans folders, `*` one name),
   and adds the .java and .kt files of stubs/ (the stand-ins) under target/src/_stubs.
2. Unpacks each AAR that Maven copied to target/aar-files: its classes.jar and libs/*.jar into
   target/aar-classes (the class path the pom adds), its res/ and manifest for aapt.
3. Runs Debian's aapt over src/main/res and the AARs' res/: the R class of every package that the
   copied sources import R from, and of each AAR, into target/src, and the resource
   package target/resources.ap_ that Robolectric reads.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds that package.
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
                dest = os.path.join(COPY, "_stubs", os.path.relpath(path, STUBS))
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
            open(stamp, "w").close()
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            # Debian's aapt reads <item type="id"> but not the newer <id> tag
            with open(values, encoding="utf-8") as xml:
                text = xml.read()
            if "<id name=" in text:
                with open(values, "w", encoding="utf-8") as xml:
                    xml.write(re.sub(r"<id name=", '<item type="id" name=', text))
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


def drop_newer_framework_attrs(res_dirs):
    # Debian's framework-res (API 29) lacks android:lStar (API 31), which androidx core's styleable names
    for values in glob.glob(os.path.join(TARGET, "aars", "*", "res", "values", "values.xml")):
        with open(values, encoding="utf-8") as xml:
            text = xml.read()
        if '<attr name="android:lStar"/>' in text:
            with open(values, "w", encoding="utf-8") as xml:
                xml.write(text.replace('<attr name="android:lStar"/>', ""))


def run_aapt(res_dirs, packages):
    drop_newer_framework_attrs(res_dirs)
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
    return own


def write_test_config(own):
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as config:
        config.write("android_merged_manifest=%s\n" % MANIFEST)
        config.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        config.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        config.write("android_custom_package=%s\n" % own)


if __name__ == "__main__":
    copy_sources()
    write_test_config(run_aapt(*unpack_aars()))
