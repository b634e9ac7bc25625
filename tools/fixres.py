#!/usr/bin/env python3
"""Patches an unpacked AAR's res/ (made for aapt2) so that Debian's aapt v1 accepts it.

1. <id name="x"/> becomes <item type="id" name="x"/> in values files;
2. format= is dropped from <attr name="android:..."> inside styleables;
3. in layouts and other non-values XML, "@id/ becomes "@+id/ (forward references).
"""
import os
import re
import sys

root = sys.argv[1]
for folder in os.listdir(root):
    path = os.path.join(root, folder)
    if not os.path.isdir(path):
        continue
    for name in os.listdir(path):
        if not name.endswith(".xml"):
            continue
        f = os.path.join(path, name)
        with open(f, encoding="utf-8") as fh:
            text = fh.read()
        if folder.startswith("values"):
            new = re.sub(r"<id name=", '<item type="id" name=', text)
            new = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(new)
