package com.quavitra.ruler;

public final class R$attr {
}
