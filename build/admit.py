#!/usr/bin/env python3
"""Adds the candidate sources that compile to one part's list, build/sources/PART.txt.

Usage: python3 build/admit.py PART PATH... (files or folders under src/main/java)

It appends every .java/.kt file below the given paths that no list holds yet, then runs
`mvn -q -B compile` again and again, each time taking off the candidates that the compiler names
in an error, until the build is clean. What was taken off, with its first error, goes to
target/admit-rejected.txt. An error in a file that was listed before stops it: that is a real
breakage to mend first.
"""
import os, re, subprocess, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
src = "src/main/java/"
part, paths = sys.argv[1], sys.argv[2:]
listfile = f"build/sources/{part}.txt"

def listed():
    names = set()
    for f in os.listdir("build/sources"):
        if f.endswith(".txt"):
            names.update(l.strip() for l in open(f"build/sources/{f}") if l.strip())
    return names

excluded = {l.strip() for l in open("build/excluded-sources.txt") if l.strip()}
before = listed()
cands = []
for p in paths:
    p = p[len(src):] if p.startswith(src) else p
    full = src + p
    files = [full] if os.path.isfile(full) else [
        os.path.join(d, f) for d, _, fs in os.walk(full) for f in fs if f.endswith((".java", ".kt"))]
    for f in sorted(files):
        rel = f[len(src):]
        if rel not in before and rel not in excluded and not re.search(r"\.\d+\.(java|kt)$", rel) and rel not in cands:
            cands.append(rel)
own = [l.strip() for l in open(listfile)] if os.path.exists(listfile) else []
open(listfile, "w").write("".join(l + "\n" for l in own + cands if l))
print(f"{len(cands)} candidates")

err = re.compile(r"^\[ERROR\] .*?/target/included-src/(\S+?\.(?:java|kt))(?::\[|: \()")
rejected = {}
while True:
    out = subprocess.run(["mvn", "-q", "-B", "compile"], capture_output=True, text=True).stdout
    bad = {}
    for line in out.splitlines():
        m = err.match(line)
        if m and m.group(1) not in bad:
            bad[m.group(1)] = line[8:300]
    if not bad:
        if "BUILD FAILURE" in out or "[ERROR]" in out:
            print(out[-3000:]); sys.exit(1)
        break
    old = [f for f in bad if f not in cands or f in rejected]
    if old:
        print("errors in files listed before (mend these first):")
        for f in old:
            print("  " + bad[f])
        sys.exit(1)
    rejected.update(bad)
    keep = [l for l in open(listfile).read().split("\n") if l and l not in bad]
    open(listfile, "w").write("".join(l + "\n" for l in keep))
    print(f"took off {len(bad)}; {len([c for c in cands if c not in rejected])} candidates left")

os.makedirs("target", exist_ok=True)
with open("target/admit-rejected.txt", "w") as f:
    for k, v in sorted(rejected.items()):
        f.write(f"{k}\t{v}\n")
print(f"admitted {len([c for c in cands if c not in rejected])} of {len(cands)}; rejected in target/admit-rejected.txt")
