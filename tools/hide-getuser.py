#!/usr/bin/env python3
"""For compiling only: copies android.content.Context and ContextWrapper out of android-all with
their hidden getUser() renamed, so that javac (given the copies with -Xbootclasspath/p) accepts
AppApplication.getUser(). The public SDK has no Context.getUser(); android-all, the whole platform,
has. Tests still run on the untouched android-all.

usage: hide-getuser.py ANDROID_ALL_JAR OUT_DIR
"""
import os
import sys
import zipfile

jar, out = sys.argv[1:3]
with zipfile.ZipFile(jar) as z:
    for name in ("android/content/Context.class", "android/content/ContextWrapper.class"):
        path = os.path.join(out, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        # The UTF-8 constant "getUser" (tag 1, length 7) names the method; same length, new name.
        with open(path, "wb") as f:
            f.write(z.read(name).replace(b"\x01\x00\x07getUser", b"\x01\x00\x07hidUser"))
