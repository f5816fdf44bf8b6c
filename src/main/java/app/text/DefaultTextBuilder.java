/*
 * A concrete TextBuilderBase subclass that adds no members of its own.
 */
package app.text;

import core.TextBuilderBase;

public class DefaultTextBuilder extends TextBuilderBase {
}
