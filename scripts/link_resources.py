#!/usr/bin/env python3
"""Links the app's resources for the Maven build, run at generate-sources (see pom.xml).

1. Unpacks each AAR that Maven copied to target/aars: its classes go to target/classes, its res/ is linked.
2. Pins every resource that exists in src/main/res and is named in the checked-in R.java to R.java's id
   (a generated public.xml), so that R.java stays the app's only R class.
3. Runs Debian's aapt against framework-res.apk, writing target/res.apk and the library R classes.
4. aapt v1 wants attr as type 1, where R.java has anim: anim is pinned as type 3 and types 1 and 3
   are swapped afterwards in resources.arsc, in every compiled XML file and in the library R classes.
5. Writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
RES = os.path.join(ROOT, 'src/main/res')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/valmelor/chmodelo/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
A, B = 0x01, 0x03  # the two type ids swapped after linking


def unpack_aars():
    libs = []
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith('.class'):
                                z.extract(n, classes)
            fix_values(os.path.join(out, 'res'))
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        rtxt = os.path.join(out, 'R.txt')
        libs.append((pkg, os.path.join(out, 'res'), os.path.exists(rtxt) and os.path.getsize(rtxt) > 0))
    return libs


def fix_values(res):
    """aapt v1 rejects a format on a redeclared framework attr ("android:alpha has already been defined")."""
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<attr((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*?\s+name="android:[^"]+"[^>]*)/>',
                   r'<attr\1\2/>', s)
        t = re.sub(r'<attr(\s+name="android:[^"]+")\s+format="[^"]*"', r'<attr\1', t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


def existing_resources():
    have = set()
    for d in os.listdir(RES) if os.path.isdir(RES) else []:
        typ = d.split('-')[0]
        path = os.path.join(RES, d)
        if typ == 'values':
            for f in glob.glob(os.path.join(path, '*.xml')):
                text = open(f, encoding='utf-8').read()
                for tag, attrs in re.findall(r'<(string|color|style|dimen|bool|integer|item|string-array|integer-array|array)(\s[^>]*)>', text):
                    name = re.search(r'name="([^"]+)"', attrs)
                    if tag == 'item':
                        typ2 = re.search(r'type="(\w+)"', attrs)
                        if not typ2:
                            continue
                        tag = typ2.group(1)
                    if name:
                        have.add((tag.replace('string-array', 'array').replace('integer-array', 'array'),
                                  name.group(1).replace('.', '_')))
        else:
            for f in os.listdir(path):
                have.add((typ, f.split('.')[0]))
    return have


def public_xml(have):
    body = open(R_JAVA).read()
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for cls, fields in re.findall(r'static final class (\w+) \{(.*?)\n  \}', body, re.S):
        for name, val in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+);', fields):
            v = int(val, 16)
            if cls == 'anim':
                v = (v & 0xff00ffff) | (B << 16)
            if cls == 'id':
                out.append('  <item type="id" name="%s"/>' % name)
            elif (cls, name) not in have:
                continue
            rname = name
            if cls == 'style':
                rname = style_names.get(name, name)
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (cls, rname, v))
    out.append('</resources>')
    d = os.path.join(T, 'public', 'values')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'public.xml'), 'w').write('\n'.join(out) + '\n')


style_names = {}


def collect_style_names():
    for f in glob.glob(os.path.join(RES, 'values*', '*.xml')):
        for name in re.findall(r'<style\s[^>]*?name="([^"]+)"', open(f, encoding='utf-8').read()):
            style_names[name.replace('.', '_')] = name


# ---- binary patching: swap type ids A and B of package 0x7f ----

def swap_id(v):
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in (A, B):
        t = B if ((v >> 16) & 0xff) == A else A
        return (v & 0xff00ffff) | (t << 16)
    return v


def patch_value(buf, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in (1, 2, 7, 8):
        v = struct.unpack_from('<I', buf, off + 4)[0]
        struct.pack_into('<I', buf, off + 4, swap_id(v))


def patch_ref(buf, off):
    v = struct.unpack_from('<I', buf, off)[0]
    struct.pack_into('<I', buf, off, swap_id(v))


def patch_arsc(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            patch_package(buf, off, chsize, csize)
        off += csize
    return bytes(buf)


def patch_package(buf, start, hsize, size):
    type_strings = struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    # swap the names of types A and B in the type string pool
    sp = start + type_strings
    sp_hsize = struct.unpack_from('<H', buf, sp + 2)[0]
    flags_off = sp + 8 + 8
    flags = struct.unpack_from('<I', buf, flags_off)[0]
    struct.pack_into('<I', buf, flags_off, flags & ~0x1)  # no longer sorted
    idx = sp + sp_hsize
    a = struct.unpack_from('<I', buf, idx + 4 * (A - 1))[0]
    b = struct.unpack_from('<I', buf, idx + 4 * (B - 1))[0]
    struct.pack_into('<I', buf, idx + 4 * (A - 1), b)
    struct.pack_into('<I', buf, idx + 4 * (B - 1), a)
    off = start + hsize
    end = start + size
    while off < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0201, 0x0202):
            tid = buf[off + 8]
            if tid in (A, B):
                buf[off + 8] = B if tid == A else A
        if ctype == 0x0201:
            patch_type(buf, off, chsize)
        off += csize


def patch_type(buf, start, hsize):
    count, entries_start = struct.unpack_from('<II', buf, start + 12)
    for i in range(count):
        eo = struct.unpack_from('<I', buf, start + hsize + 4 * i)[0]
        if eo == 0xFFFFFFFF:
            continue
        e = start + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x1:
            patch_ref(buf, e + 8)  # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                patch_ref(buf, m)
                patch_value(buf, m + 4)
                m += 12
        else:
            patch_value(buf, e + esize)


def patch_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from('<H', buf, 2)[0]
    size = struct.unpack_from('<I', buf, 4)[0]
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:
            for i in range((csize - chsize) // 4):
                patch_ref(buf, off + chsize + 4 * i)
        elif ctype == 0x0102:
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                patch_value(buf, ext + astart + i * asize + 12)
        off += csize
    return bytes(buf)


def patch_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = patch_arsc(data)
            elif info.filename.endswith('.xml'):
                data = patch_xml(data)
            zout.writestr(info, data, compress_type=info.compress_type)
    os.replace(tmp, path)


def patch_r_sources(gen):
    for f in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        s = open(f).read()
        s = re.sub(r'0x7f0([13])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('3' if m.group(1) == '1' else '1', m.group(2)), s)
        open(f, 'w').write(s)


def main():
    libs = unpack_aars()
    collect_style_names()
    public_xml(existing_resources())
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    pkgs = [p for p, _, has_r in libs if has_r]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', os.path.join(T, 'public'), '-S', RES]
    for _, res, _ in libs:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    apk = os.path.join(T, 'res.apk')
    cmd += ['-F', apk, '-J', gen, '--custom-package', pkgs[0], '--extra-packages', ':'.join(pkgs[1:])]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit(r.returncode)
    patch_apk(apk)
    patch_r_sources(gen)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\n' % (apk, MANIFEST))


if __name__ == '__main__':
    main()
