package plugins

/** A plugin of the HTTP client set up by client.RetrofitClient. */
interface ClientPlugin

/** The app's own requests. */
class AppPlugin : ClientPlugin

/** The core library's requests. */
class CorePlugin : ClientPlugin
