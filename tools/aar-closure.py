#!/usr/bin/env python3
"""Compute a flat, exclusion-guarded dependency list for AndroidX-style AAR roots.

Maven cannot resolve AndroidX on its own (hard ranges such as [1.7.1], AAR deps
listed without <type>aar</type>, Gradle module metadata ignored).  This script
walks the POMs itself (fetched through `mvn dependency:copy`, one call per
round), lets the highest requested version win, aligns release families, drops
kotlin-stdlib (pinned separately in the pom), and prints the list.

Usage: tools/aar-closure.py [--xml|-x] group:artifact:version ...
  --xml   print <dependency> entries to paste between the BEGIN/END markers
          of pom.xml (otherwise a plain g:a:type:v list).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

FAMILIES = [  # (group, artifact regex or None for the whole group)
    ("androidx.lifecycle", None), ("androidx.appcompat", None), ("androidx.activity", None),
    ("androidx.fragment", None), ("androidx.emoji2", None), ("androidx.databinding", None),
    ("androidx.savedstate", None), ("androidx.arch.core", None), ("androidx.collection", None),
    ("androidx.core", r"core(-ktx)?$"), ("androidx.annotation", r"annotation(-jvm)?$"),
    ("org.jetbrains.kotlinx", r"kotlinx-coroutines-.*"), ("org.jetbrains.kotlinx", r"atomicfu(-jvm)?$"),
]
DROP = re.compile(r"org\.jetbrains\.kotlin:kotlin-stdlib(-common|-jdk7|-jdk8)?$")


def family(g, a):
    for i, (fg, pat) in enumerate(FAMILIES):
        if g == fg and (pat is None or re.match(pat, a)):
            return i
    return None


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # qualifiers (alpha, beta, rc) sort below a release
            out.append((0 if re.match(r"(alpha|beta|rc|m)\d*", p, re.I) else 1, 0, p))
    return out + [(1, 0, "")]


def clean_version(v):
    v = v.strip()
    if v[:1] in "[(":  # range: take the first bound given
        v = [x for x in v.strip("[]()").split(",") if x.strip()][0].strip()
    return v


class Poms:
    def __init__(self):
        self.dir = tempfile.mkdtemp(prefix="aar-closure-")
        self.cache = {}

    def fetch(self, gavs):
        need = [g for g in gavs if g not in self.cache and not os.path.exists(self.path(g))]
        if need:
            if not self._mvn(need):  # one missing pom fails the batch: retry one by one
                for g in need:
                    if not self._mvn([g]):
                        print("WARNING: POM not served: %s:%s:%s" % g, file=sys.stderr)

    def path(self, gav):
        g, a, v = gav
        return os.path.join(self.dir, "repo", *g.split("."), a, v, "%s-%s.pom" % (a, v))

    def _mvn(self, gavs):
        items = "".join("<artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
                        "<type>pom</type><outputDirectory>%s</outputDirectory></artifactItem>"
                        % (g + (os.path.dirname(self.path(g)),)) for g in gavs)
        pom = ("<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
               "<version>1</version><packaging>pom</packaging><build><plugins><plugin>"
               "<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration>"
               "<artifactItems>%s</artifactItems></configuration></plugin></plugins></build></project>" % items)
        with open(os.path.join(self.dir, "pom.xml"), "w") as f:
            f.write(pom)
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(self.dir, "pom.xml"), "dependency:copy"],
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        return r.returncode == 0

    def read(self, gav):
        """-> (packaging, [(g, a, v, scope, optional)])"""
        if gav in self.cache:
            return self.cache[gav]
        p = self.path(gav)
        if not os.path.exists(p):
            self.fetch([gav])
        if not os.path.exists(p):
            self.cache[gav] = None
            return None
        txt = re.sub(r'\sxmlns(:\w+)?="[^"]*"', "", open(p, encoding="utf-8").read(), count=1)
        root = ET.fromstring(txt)
        props = {"project.version": gav[2], "project.groupId": gav[0], "version": gav[2]}
        for e in root.findall("properties/*"):
            props[e.tag] = (e.text or "").strip()
        sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        deps = []
        for d in root.findall("dependencies/dependency"):
            g, a = sub(d.findtext("groupId")), sub(d.findtext("artifactId"))
            v = sub(d.findtext("version") or "")
            scope = d.findtext("scope") or "compile"
            opt = (d.findtext("optional") or "false").strip() == "true"
            if scope not in ("compile", "runtime") or DROP.match("%s:%s" % (g, a)):
                continue
            if "${" in v or not v:
                print("WARNING: %s:%s in %s:%s:%s has no usable version (%r)" % ((g, a) + gav + (v,)), file=sys.stderr)
                continue
            deps.append((g, a, clean_version(v), scope, opt))
        res = ((root.findtext("packaging") or "jar").strip(), deps)
        self.cache[gav] = res
        return res


def closure(roots):
    poms = Poms()
    pinned = {}  # (g, a) -> version; only ever grows
    for g, a, v in roots:
        pinned[(g, a)] = v

    def pin(ga, v):
        if ga not in pinned or vkey(v) > vkey(pinned[ga]):
            pinned[ga] = v
            return True
        return False

    while True:  # traverse until no pin moves during a whole pass
        changed = False
        seen, frontier = set(), [(g, a) for g, a, _ in roots]
        while frontier:
            poms.fetch([ga + (pinned[ga],) for ga in frontier])
            nxt = []
            for ga in frontier:
                if ga in seen:
                    continue
                seen.add(ga)
                info = poms.read(ga + (pinned[ga],))
                for g, a, v, scope, opt in (info[1] if info else []):
                    if scope not in ("compile", "runtime") or opt or DROP.match("%s:%s" % (g, a)):
                        continue
                    if pin((g, a), v) and (g, a) in seen:
                        changed = True  # its POM was read at a lower version
                    if (g, a) not in seen:
                        nxt.append((g, a))
            frontier = list(dict.fromkeys(nxt))
        # family alignment: every member of a family gets the family's highest version
        fam_max = {}
        for ga in seen:
            f = family(*ga)
            if f is not None and (f not in fam_max or vkey(pinned[ga]) > vkey(fam_max[f])):
                fam_max[f] = pinned[ga]
        for ga in seen:
            f = family(*ga)
            if f is not None and pinned[ga] != fam_max[f] and poms.read(ga + (fam_max[f],)):
                pinned[ga] = fam_max[f]
                changed = True
        if not changed:
            break
    out = []
    for ga in sorted(seen):
        info = poms.read(ga + (pinned[ga],))
        if info is None:
            print("WARNING: no POM for %s:%s:%s, listed as jar" % (ga + (pinned[ga],)), file=sys.stderr)
        packaging = info[0] if info else "jar"
        if packaging == "pom":
            continue  # KMP root: only points at its -android/-jvm artifact
        out.append((ga[0], ga[1], pinned[ga], "aar" if packaging == "aar" else "jar"))
    return out


def main():
    args = sys.argv[1:]
    xml = "--xml" in args or "-x" in args
    roots = [tuple(x.split(":")) for x in args if not x.startswith("-")]
    if not roots or any(len(r) != 3 for r in roots):
        sys.exit(__doc__)
    deps = closure(roots)
    n_aar = sum(1 for d in deps if d[3] == "aar")
    if xml:
        print("    <!-- generated by tools/aar-closure.py: %d entries, %d AARs -->" % (len(deps), n_aar))
        for g, a, v, t in deps:
            typ = "<type>aar</type>" if t == "aar" else ""
            print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
                  "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                  "</dependency>" % (g, a, v, typ))
    else:
        for g, a, v, t in deps:
            print("%s:%s:%s:%s" % (g, a, t, v))
        print("# %d entries, %d AARs" % (len(deps), n_aar), file=sys.stderr)


if __name__ == "__main__":
    main()
