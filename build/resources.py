"""Links the app's resources with Debian's aapt into target/res.apk and R classes into target/r.

The AARs' classes go to target/classes. R.java fixes the ids: each one is pinned through a generated
public.xml. aapt v1 wants attr at type 0x01, where R.java has anim, so anim is linked at 0x02 and
the two type ids are swapped afterwards in the apk and in the generated R classes.
"""
import glob, os, re, shutil, subprocess, zipfile

T, RES = 'target', 'src/main/res'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN = {'com.dl.hakison': 'src/main/java/com/dl/hakison/R.java',
       'androidx.lifecycle.viewmodel.savedstate': 'src/main/java/androidx/lifecycle/viewmodel/savedstate/R.java'}

for d in ('aars', 'r', 'gen/values'):
    shutil.rmtree(f'{T}/{d}', ignore_errors=True)
    os.makedirs(f'{T}/{d}')
os.makedirs(f'{T}/tmp', exist_ok=True)
dirs, packages = ['-S', f'{T}/gen', '-S', RES], []
for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
    d = f'{T}/aars/' + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(d)
    if os.path.exists(d + '/classes.jar'):
        jar = zipfile.ZipFile(d + '/classes.jar')
        jar.extractall(f'{T}/classes', [n for n in jar.namelist() if not n.startswith('META-INF')])
    for values in glob.glob(d + '/res/values*/*.xml'):
        text = open(values, encoding='utf-8').read()
        open(values, 'w', encoding='utf-8').write(re.sub(r'<id name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text))
    if os.path.isdir(d + '/res'):
        dirs += ['-S', d + '/res']
    package = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1)
    if os.path.getsize(d + '/R.txt') and package not in OWN:
        packages.append(package)

values = ''.join(open(f).read() for f in glob.glob(RES + '/values*/*.xml'))
public = []
for source in OWN.values():
    for kind, body in re.findall(r'class (\w+) \{(.*?)\n    \}', open(source).read(), re.S):
        for name, number in re.findall(r'int (\w+) = (\d+);', body):
            if kind == 'id':
                public.append(f'<item type="id" name="{name}"/>')
            elif not (glob.glob(f'{RES}/{kind}*/{name}.*') or f'name="{name}"' in values):
                continue
            number = int(number) ^ (3 << 16 if kind == 'anim' else 0)
            public.append(f'<public type="{kind}" name="{name}" id="{number:#x}"/>')
open(f'{T}/gen/values/public.xml', 'w').write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')

subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
                '-I', FRAMEWORK, *dirs, '-J', f'{T}/r', '--extra-packages', ':'.join(packages),
                '-F', f'{T}/res.apk'], check=True)
os.remove(f'{T}/r/com/dl/hakison/R.java')


def swap_words(b, start, end):
    """Turns each word 0x7f01xxxx into 0x7f02xxxx and back."""
    for i in range(start, end - 3, 4):
        if b[i + 3] == 0x7f and b[i + 2] in (1, 2):
            b[i + 2] ^= 3


def chunks(b, start, end):
    """Yields each chunk's start, type, header size and end."""
    while start < end:
        size = int.from_bytes(b[start + 4:start + 8], 'little')
        yield start, int.from_bytes(b[start:start + 2], 'little'), int.from_bytes(b[start + 2:start + 4], 'little'), start + size
        start += size


def swap_table(b):
    for package, kind, header, end in chunks(b, 12, len(b)):
        if kind != 0x200:
            continue
        types = package + int.from_bytes(b[package + 268:package + 272], 'little')
        for chunk, kind, header, chunk_end in chunks(b, package + header, end):
            if chunk == types:
                utf8 = b[chunk + 16 + 1] & 1
                first, second = (chunk + int.from_bytes(b[chunk + 20:chunk + 24], 'little') + 2
                                 + int.from_bytes(b[chunk + 28 + 4 * i:chunk + 32 + 4 * i], 'little') for i in (0, 1))
                size = 4 if utf8 else 8
                assert bytes(b[first:first + size] + b[second:second + size]).replace(b'\0', b'') == b'attranim'
                b[first:first + size], b[second:second + size] = b[second:second + size], b[first:first + size]
            elif kind in (0x201, 0x202):
                b[chunk + 8] ^= 3 if b[chunk + 8] in (1, 2) else 0
                swap_words(b, chunk + header, chunk_end)


def swap_xml(b):
    for chunk, kind, header, end in chunks(b, 8, len(b)):
        if kind != 1:
            swap_words(b, chunk + 8, end)


with zipfile.ZipFile(f'{T}/res.apk') as apk:
    entries = [(info, bytearray(apk.read(info))) for info in apk.infolist()]
with zipfile.ZipFile(f'{T}/res.apk', 'w') as apk:
    for info, data in entries:
        if info.filename == 'resources.arsc':
            swap_table(data)
        elif info.filename.endswith('.xml'):
            swap_xml(data)
        apk.writestr(info, bytes(data))
for source in glob.glob(f'{T}/r/**/R.java', recursive=True):
    text = open(source).read()
    open(source, 'w').write(re.sub(r'0x7f0([12])', lambda m: '0x7f0' + '21'[int(m.group(1)) - 1], text))
