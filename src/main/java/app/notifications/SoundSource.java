/*
 * Two sound source kinds: a raw resource or a URI.
 */
package app.notifications;

public enum SoundSource {
    RawResource,
    Uri
}
