#!/usr/bin/env python3
"""Pins the committed R.java's ids for aapt: writes public.xml (and ids.xml) for each R field whose
resource res/ holds, so that aapt gives it the same number. Styleables are arrays: aapt derives them.

usage: r2public.py R.java res/ out/values
"""
import os
import re
import sys

r_java, res, out = sys.argv[1:4]
text = open(r_java, encoding="utf-8").read()
fields = []
for m in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
    kind, body = m.group(1), m.group(2)
    if kind == "styleable":
        continue
    for name, value in re.findall(r"public static int (\w+) = (-?\d+);", body):
        fields.append((kind, name, int(value)))

# What res/ defines: files by folder type, values entries by tag, ids by @+id/ and <item type="id">.
defined = set()
values_names = {}
for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
    kind = folder.split("-")[0]
    for fname in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, fname)
        body = open(path, encoding="utf-8", errors="replace").read() if fname.endswith(".xml") else ""
        if kind != "values":
            defined.add((kind, fname.split(".")[0]))
        for idn in re.findall(r'"@\+id/(\w+)"', body):
            defined.add(("id", idn))
        if kind == "values":
            for tag, name in re.findall(r'<(string|color|dimen|style|attr|declare-styleable|item|string-array|integer|bool|array|integer-array)\b[^>]*?\bname="([^"]+)"', body):
                if tag == "declare-styleable":
                    continue
                if tag == "item":
                    t = re.search(r'<item\b[^>]*?name="%s"[^>]*?type="(\w+)"|<item\b[^>]*?type="(\w+)"[^>]*?name="%s"' % (re.escape(name), re.escape(name)), body)
                    tag = (t.group(1) or t.group(2)) if t else "item"
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                defined.add((tag, name.replace(".", "_")))
                values_names[(tag, name.replace(".", "_"))] = name
            # attrs declared inside declare-styleable
            for name in re.findall(r'<attr\b[^>]*?name="(\w+)"', body):
                defined.add(("attr", name))

# aapt v1 wants attr as the first type; R.java has it elsewhere. Its type id and type 1 are pinned at
# each other's place, and tools/swaptypes.py swaps them back in aapt's output.
attr_type = next(((v >> 16) & 0xff for k, _, v in fields if k == "attr"), 1)
swap = {1: attr_type, attr_type: 1}


def pinned(value):
    t = (value >> 16) & 0xff
    return (value & 0xff00ffff) | (swap.get(t, t) << 16)


os.makedirs(out, exist_ok=True)
with open(os.path.join(out, "..", "..", "swap.txt"), "w") as f:
    f.write("1 %d\n" % attr_type)
with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as pub, \
        open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as ids:
    pub.write("<resources>\n")
    ids.write("<resources>\n")
    for kind, name, value in fields:
        if (kind, name) not in defined:
            continue
        real = values_names.get((kind, name), name)
        pub.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real, pinned(value)))
        if kind == "id":
            ids.write('  <item type="id" name="%s"/>\n' % name)
    pub.write("</resources>\n")
    ids.write("</resources>\n")
