#!/usr/bin/env python3
"""Shows the compile errors of every first-commit file, as if all were listed.

Usage: python3 build/errors.py [PATH...]   (folders or files under src/main/java; default all)

Most files reach each other through one large import cycle, so none of them can join the build
until all of them compile; this shows what stands in the way. It lists every source in
target/all-lists/all.txt (the build's lists stay as they are) and compiles Kotlin and Java together
with Maven; where Kotlin fails (javac then never runs) it drops the failing Kotlin files and
compiles again, so that Java errors show too (with some noise where they name a dropped Kotlin
class). Writes target/errors.txt (all errors) and prints the count per folder and the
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
err = re.compile(r"^\[ERROR\] .*?/target/included-src/(\S+?\.(?:java|kt))(?::\[(\d+),\d+\]|: \((\d+), \d+\))\s*(.*)")
# Kotlin and Java compile together; where Kotlin fails javac never runs. So the Kotlin files that
# fail are dropped from the list and the build runs again, until Kotlin passes and javac reports
# the Java errors (some of them then name a dropped Kotlin class).
errors, dropped, files = set(), set(), list(allfiles)
for _ in range(8):
    open("target/all-lists/all.txt", "w").write("".join(f + "\n" for f in files))
    out = subprocess.run(["mvn", "-q", "-B", "compile", "-Dsource.lists=" + os.path.abspath("target/all-lists")],
                         capture_output=True, text=True).stdout
    found = set()
    lines = out.splitlines()
    for i, line in enumerate(lines):
        m = err.match(line)
        if m:
            msg = m.group(4)
            nxt = lines[i + 1].replace("[ERROR]", "").strip() if i + 1 < len(lines) else ""
            if nxt.startswith("symbol:"):
                msg += " " + nxt
            found.add((m.group(1), int(m.group(2) or m.group(3)), msg))
    errors |= found
    kt = {f for f, _, _ in found if f.endswith(".kt")}
    if not kt:
        break
    dropped |= kt
    files = [f for f in files if f not in dropped]
errors = sorted(errors)
if dropped:
    print(f"Kotlin files dropped to reach javac: {len(dropped)}")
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
