#!/usr/bin/env python3
"""Swaps two resource type ids in aapt's output: resources.arsc and the compiled XML files of an
.ap_ file, and the R.java files aapt wrote.

aapt v1 insists that attr is the package's first type ("First type is not attr!"), while the
committed R.java (made by aapt2) has anim at 0x7f01 and attr at 0x7f04. tools/r2public.py therefore
pins each of the two types at the other's id, and this script swaps them back afterwards.

usage: swaptypes.py resources.ap_ r-source-dir A B   (A, B: type ids, e.g. 1 4)
"""
import os
import re
import struct
import sys
import zipfile

AP, RDIR, A, B = sys.argv[1], sys.argv[2], int(sys.argv[3]), int(sys.argv[4])
SWAP = {A: B, B: A}
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def fix_id(value):
    if value >> 24 == 0x7f and (value >> 16) & 0xff in SWAP:
        return (value & 0xff00ffff) | (SWAP[(value >> 16) & 0xff] << 16)
    return value


def fix_u32(buf, off):
    struct.pack_into("<I", buf, off, fix_id(struct.unpack_from("<I", buf, off)[0]))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def fix_string_pool(buf, off, i, j):  # swap entries i and j of a string pool's offset array
    header_size = struct.unpack_from("<H", buf, off + 2)[0]
    base = off + header_size
    a, b = struct.unpack_from("<II", buf, base + 4 * i)[0], struct.unpack_from("<I", buf, base + 4 * j)[0]
    struct.pack_into("<I", buf, base + 4 * i, b)
    struct.pack_into("<I", buf, base + 4 * j, a)


def fix_type(buf, off):  # ResTable_type
    header_size = struct.unpack_from("<H", buf, off + 2)[0]
    buf[off + 8] = SWAP.get(buf[off + 8], buf[off + 8])
    count, entries_start = struct.unpack_from("<II", buf, off + 12)
    for k in range(count):
        entry_off = struct.unpack_from("<I", buf, off + header_size + 4 * k)[0]
        if entry_off == 0xFFFFFFFF:
            continue
        e = off + entries_start + entry_off
        size, flags = struct.unpack_from("<HH", buf, e)
        if flags & 0x0001:  # complex: ResTable_map_entry, then count ResTable_map
            fix_u32(buf, e + 8)  # parent
            n = struct.unpack_from("<I", buf, e + 12)[0]
            m = e + size
            for _ in range(n):
                fix_u32(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + size)


def fix_arsc(data):
    buf = bytearray(data)
    header_size = struct.unpack_from("<H", buf, 2)[0]
    off = header_size
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0200:  # package
            type_strings = struct.unpack_from("<I", buf, off + 268)[0]
            fix_string_pool(buf, off + type_strings, A - 1, B - 1)
            sub = off + chsize
            while sub < off + csize:
                stype, _, ssize = struct.unpack_from("<HHI", buf, sub)
                if stype == 0x0202:  # type spec
                    buf[sub + 8] = SWAP.get(buf[sub + 8], buf[sub + 8])
                elif stype == 0x0201:
                    fix_type(buf, sub)
                sub += ssize
        off += csize
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from("<H", buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from("<H", buf, 2)[0]
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0180:  # resource map
            for p in range(off + chsize, off + csize, 4):
                fix_u32(buf, p)
        elif ctype == 0x0102:  # start element
            ext = off + chsize
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for k in range(attr_count):
                fix_value(buf, ext + attr_start + k * attr_size + 12)
        elif ctype == 0x0104:  # cdata
            fix_value(buf, off + chsize + 4)
        off += csize
    return bytes(buf)


entries = []
with zipfile.ZipFile(AP) as zin:
    for info in zin.infolist():
        data = zin.read(info)
        if info.filename == "resources.arsc":
            data = fix_arsc(data)
        elif info.filename.endswith(".xml"):
            data = fix_xml(data)
        entries.append((info, data))
with zipfile.ZipFile(AP, "w") as zout:
    for info, data in entries:
        zout.writestr(info, data)

pattern = re.compile(r"0x7f(%02x|%02x)([0-9a-f]{4})" % (A, B))
for root, _, files in os.walk(RDIR):
    for name in files:
        if name == "R.java":
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = pattern.sub(lambda m: "0x7f%02x%s" % (SWAP[int(m.group(1), 16)], m.group(2)), text)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
