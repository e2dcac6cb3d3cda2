/*
 * Holds one nullable client secret. staging and production each return a new instance, and
 * @JvmStatic lets Java call them as static methods.
 */
package app

/**
 * How the client identifies the app to one backend environment: its client secret, sent as the
 * Bradatra-AccessToken header. No secret is built in for either environment: it is empty, so the
 * header is left out (the player's licence and heartbeat clients take it as a non-null string).
 */
class ClientConfig(val clientSecret: String?) {

    companion object {
        @JvmStatic
        fun staging() = ClientConfig("")

        @JvmStatic
        fun production() = ClientConfig("")
    }
}
