package cn.garberio.remote.keyboard.core

/**
 * The app's fixed names and links. The API host itself is set in App.
 */
object AppConstant {
    /** Folder under DCIM that holds the images pasted from the computer. */
    const val SAFE_DIR_NAME = "RemoteKeyboard"

    private const val SITE = "https://www.remote-keyboard.example/"
    const val HOW_USE_URL = SITE + "how-to-use.html"
    const val CONTACT_US_URL = SITE + "contact-us.html"
    const val MY_STORY_URL = SITE + "our-story.html"
    const val PRIVACY_URL = SITE + "privacy.html"
    const val PRIVACY_EN_URL = SITE + "en/privacy.html"
    const val PROTOCOL_URL = SITE + "agreement.html"
    const val PROTOCOL_EN_URL = SITE + "en/agreement.html"
    const val APP_GOOGLE_URL = "https://play.google.com/store/apps/details?id=cn.garberio.remote.keyboard"
    const val APP_CHAT_URL = SITE + "apps/ink-chat.html"
    const val APP_TOUPING_URL = SITE + "apps/ink-cast-screen.html"

    /** Analytics event names of the keyboard's buttons. */
    const val EVENT_HELP = "keyboard_help"
    const val EVENT_METHOD_HIDE = "keyboard_method_hide"
    const val EVENT_QR_CODE = "keyboard_qr_code"
    const val EVENT_ENTER = "keyboard_enter"
}
