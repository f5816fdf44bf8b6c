package com.quavitra.ruler;

public final class R$color {
}
