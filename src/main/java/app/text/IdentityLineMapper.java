/*
 * A one-argument function that hands back its String argument unchanged.
 */
package app.text;

import functions.UnaryFunction;

import runtime.ArityLambda;
import runtime.NullChecks;

public final class IdentityLineMapper extends ArityLambda implements UnaryFunction {
    public static final IdentityLineMapper instance = new IdentityLineMapper();

    public IdentityLineMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        String line = (String) o;
        // A null line fails here, and non-String input fails at the cast above.
        NullChecks.checkParameter(line, "line");
        return line;
    }

}
