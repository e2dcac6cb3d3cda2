package app

/**
 * How the client identifies the app to one backend environment: its client secret, sent as the
 * Bradatra-AccessToken header. No secret is built in for either environment, so the header is
 * left out.
 */
class ClientConfig(val clientSecret: String?) {

    companion object {
        @JvmStatic
        fun staging() = ClientConfig(null)

        @JvmStatic
        fun production() = ClientConfig(null)
    }
}
