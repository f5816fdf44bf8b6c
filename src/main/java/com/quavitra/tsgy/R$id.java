package com.quavitra.tsgy;

public final class R$id {
}
