#!/usr/bin/env python3
"""Copies the AARs' res folders into a form that Debian's aapt (v1) links: it rewrites the aapt2-only syntax
(<id> and <macro> tags, format= on android: attrs inside declare-styleable, forward @id references)."""
import os, re, shutil, sys

src, dst = sys.argv[1], sys.argv[2]
shutil.rmtree(dst, ignore_errors=True)
for name in sorted(os.listdir(src)):
    res = os.path.join(src, name, 'res')
    if not os.path.isdir(res):
        continue
    out = os.path.join(dst, name)
    shutil.copytree(res, out)
    macros = {}
    for root, _, files in os.walk(out):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(out):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<dimen name="[^"]+">)(\d+)%(</dimen>)', r'\1\2dp\3', new)
            new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)

# aapt v1 wants attr as type 0x01 or that slot left empty: the app's public.xml fixes its own types' ids, so
# every other type that the AARs bring gets a fixed id on a free slot, anchored by one of its names.
app_public = open(sys.argv[3], encoding='utf-8').read()
used = {int(m.group(2), 16) for m in re.finditer(r'type="(\w+)" name="[^"]+" id="0x7f(..)', app_public)}
app_types = set(re.findall(r'type="(\w+)"', app_public))
first = {}
for name in sorted(os.listdir(dst)):
    for root, _, files in os.walk(os.path.join(dst, name)):
        folder = os.path.basename(root).split('-')[0]
        for f in sorted(files):
            if folder != 'values':
                first.setdefault(folder, os.path.splitext(f.split('.')[0])[0])
                continue
            text = open(os.path.join(root, f), encoding='utf-8').read()
            for tag, typ, n in re.findall(r'<(\w+-array|bool|color|dimen|integer|string|style|plurals|fraction|attr|item)(?: type="(\w+)")? name="([^"]+)"', text):
                kind = typ or {'string-array': 'array', 'integer-array': 'array', 'item': None}.get(tag, tag)
                if kind and ':' not in n:
                    first.setdefault(kind, n.replace('.', '_') if kind != 'style' else n)
free = [i for i in range(2, 0x40) if i not in used]
lines = []
for kind in sorted(first):
    if kind in app_types or kind == 'attr':
        continue
    lines.append(f'  <public type="{kind}" name="{first[kind]}" id="0x7f{free.pop(0):02x}0000"/>')
os.makedirs(os.path.join(dst, 'zz-type-anchors', 'values'))
open(os.path.join(dst, 'zz-type-anchors', 'values', 'public.xml'), 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
