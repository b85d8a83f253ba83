/*
 * Receives WeChat OpenSDK callbacks: the lazily created IWXAPI passes the starting intent and
 * every later intent to handleIntent, with this activity as the handler for onReq and onResp.
 */
package cn.garberio.tangram.core.kit.social.wx

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val apiLazy = lazy {
        WXAPIFactory.createWXAPI(this, "getWxKey()")
    }

    private val api: IWXAPI by apiLazy
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent just handled, not
        // the one that first launched the activity.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
    }
}
