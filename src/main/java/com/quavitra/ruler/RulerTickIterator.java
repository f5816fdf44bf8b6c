/*
 * Walks a ruler's tick marks from zero outward. For each tick it produces the value in the ruler's
 * unit, the pixel offset and a length ratio, and it stops once the offset passes a pixel limit.
 * The same Tick object is filled in and returned by every call to next, so a caller must read it
 * before asking for the next one.
 */
package com.quavitra.ruler;

import com.quavitra.ruler.RulerView.Ruler;

import java.util.Iterator;

public final class RulerTickIterator implements Iterator<Ruler.Tick> {
    public final Ruler ruler;
    public final int limit;

    // number of ticks returned so far
    public int index;
    public Ruler.Tick tick;

    public RulerTickIterator(Ruler ruler, int limit) {
        this.ruler = ruler;
        this.limit = limit;

        this.index = 0;
        this.tick = new Ruler.Tick();
    }

    public final int getPixelPosition() {
        int unit = ruler.unit;
        // unit 0: inches, unit 1: centimetres
        return (int) (getUnitValue() * (unit == 0 ? ruler.pixelsPerInch : unit == 1 ? ruler.pixelsPerInch / 2.54F : 0.0F));
    }

    public final float getUnitValue() {
        int unit = ruler.unit;
        // quarter inch steps or millimetre steps
        return index * (unit == 0 ? 0.25F : unit == 1 ? 0.1F : 0.0F);
    }

    @Override
    public final boolean hasNext() {
        // This checks the tick that next would return, so a tick that lands exactly on limit is
        // still produced.
        return getPixelPosition() <= limit;
    }

    @Override
    public final Ruler.Tick next() {
        tick.value = getUnitValue();
        tick.position = getPixelPosition();

        // full length on whole units, 0.75 on halves, 0.5 otherwise
        int unit = ruler.unit;
        float lengthRatio = 0.75F;
        if (unit == 0) {
            if (index % 4 != 0) {
                if (index % 2 != 0) {
                    lengthRatio = 0.5F;
                }
            } else {
                lengthRatio = 1.0F;
            }
        } else if (unit != 1) {
            lengthRatio = 0.0F;
        } else if (index % 10 != 0) {
            if (index % 5 != 0) {
                lengthRatio = 0.5F;
            }
        } else {
            lengthRatio = 1.0F;
        }
        tick.lengthRatio = lengthRatio;

        index++;
        return tick;
    }

    @Override
    public final void remove() {

    }
}
