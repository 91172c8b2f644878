#!/usr/bin/env python3
"""Shows the compile errors of every first-commit file, as if all were listed.

Usage: python3 build/errors.py [PATH...]   (folders or files under src/main/java; default all)

Most files reach each other through one large import cycle, so none of them can join the build
until all of them compile; this shows what stands in the way. It lists every source in
target/all-lists/all.txt (the build's lists stay as they are), compiles Kotlin and Java together
with Maven, and where Kotlin fails (javac then never runs) compiles the Java files alone with
javac on the same class path, so that Java errors show too (with some noise where they name a
Kotlin class). Writes target/errors.txt (all errors) and prints the count per folder and the
errors under PATH.
"""
import collections, os, re, subprocess, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
src = "src/main/java/"
excluded = {l.strip() for l in open("build/excluded-sources.txt") if l.strip()}
allfiles = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs
                  if f.endswith((".java", ".kt")) and not re.search(r"\.\d+\.(java|kt)$", f))
allfiles = [f for f in allfiles if f not in excluded]
os.makedirs("target", exist_ok=True)
os.makedirs("target/all-lists", exist_ok=True)
open("target/all-lists/all.txt", "w").write("".join(f + "\n" for f in allfiles))
out = subprocess.run(["mvn", "-q", "-B", "compile", "-Dsource.lists=" + os.path.abspath("target/all-lists")],
                     capture_output=True, text=True).stdout
err = re.compile(r"^\[ERROR\] .*?/target/included-src/(\S+?\.(?:java|kt))(?::\[(\d+),\d+\]|: \((\d+), \d+\))\s*(.*)")
errors = []
for line in out.splitlines():
    m = err.match(line)
    if m:
        errors.append((m.group(1), int(m.group(2) or m.group(3)), m.group(4)))
errors = sorted(set(errors))
if any(f.endswith(".kt") for f, _, _ in errors):
    if not os.path.exists("target/classpath.txt"):
        subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/classpath.txt"],
                       capture_output=True)
    cp = "target/classes:" + open("target/classpath.txt").read().strip()
    java = [f"target/included-src/{f}" for f in allfiles if f.endswith(".java")]
    open("target/java-sources.txt", "w").write("\n".join(java) + "\n")
    res = subprocess.run(["javac", "--release", "8", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                          "-proc:none", "-d", "target/javac-check", "-cp", cp, "@target/java-sources.txt"],
                         capture_output=True, text=True)
    jerr = re.compile(r"^target/included-src/(\S+?\.java):(\d+): error: (.*)")
    lines = res.stderr.splitlines()
    for i, line in enumerate(lines):
        m = jerr.match(line)
        if m:
            msg = m.group(3)
            if i + 3 < len(lines) and lines[i + 3].strip().startswith("symbol:"):
                msg += " " + lines[i + 3].strip()
            errors.append((m.group(1), int(m.group(2)), msg))
with open("target/errors.txt", "w") as f:
    for e in errors:
        f.write(f"{e[0]}:{e[1]}: {e[2]}\n")
per = collections.Counter("/".join(e[0].split("/")[:2]) for e in errors)
print(f"{len(errors)} errors in {len({e[0] for e in errors})} files (kotlin {sum(1 for e in errors if e[0].endswith('.kt'))})")
for k, v in per.most_common(40):
    print(f"{v:6} {k}")
for p in sys.argv[1:]:
    p = p[len(src):] if p.startswith(src) else p
    for e in errors:
        if e[0].startswith(p):
            print(f"{e[0]}:{e[1]}: {e[2]}")
