#!/usr/bin/env python3
"""Pins every resource that res/ defines to the id R.java gives it, for aapt.

Usage: pin_ids.py R.java res-dir out-dir
Writes out-dir/values/public.xml (a <public> per resource res/ defines and per R.id) and
out-dir/values/ids.xml (every R.id, so that each has a definition aapt can pin). R.java stays the
compiled R."""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res_dir, out_dir = sys.argv[1:4]

ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+) \{", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "array": "array", "string-array": "array", "integer-array": "array", "bool": "bool",
              "integer": "integer"}
defined = set()
for sub in sorted(os.listdir(res_dir)):
    kind = sub.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res_dir, sub))):
        if kind != "values":
            defined.add((kind, f.split(".")[0]))
            continue
        for el in ET.parse(os.path.join(res_dir, sub, f)).getroot():
            if el.tag == "declare-styleable":
                defined.update(("attr", a.get("name")) for a in el if a.tag == "attr")
            elif el.tag == "item" and el.get("type") != "id":
                defined.add((el.get("type"), el.get("name")))
            elif el.tag in VALUE_TAGS:
                defined.add((VALUE_TAGS[el.tag], el.get("name")))

os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
with open(os.path.join(out_dir, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for kind, name in sorted(defined):
        key = (kind, name.replace(".", "_"))
        if key not in ids:
            sys.exit("res defines %s/%s, which R.java lacks" % (kind, name))
        out.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[key]))
    for kind, name in sorted(ids):
        if kind == "id":
            out.write('  <public type="id" name="%s" id="%s"/>\n' % (name, ids[(kind, name)]))
    out.write("</resources>\n")
with open(os.path.join(out_dir, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for kind, name in sorted(ids):
        if kind == "id":
            out.write('  <item type="id" name="%s"/>\n' % name)
    out.write("</resources>\n")
