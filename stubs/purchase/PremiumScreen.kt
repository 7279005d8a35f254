package purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.o16i.languagereadingbooks.chinese.R
import premiumhelper.PremiumHelper

/**
 * Stand-in for the monetization SDK's premium screen (purchase.PremiumScreen,
 * purchase.PurchaseScreen): shows the first StartLikePro layout the app configured. Billing answers
 * unpaid, so buying leaves premium off.
 */
class PremiumScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PremiumHelper.getInstance().configuration.appConfig.startLikeProLayouts[0])
        findViewById<View>(R.id.ph_buy_button).setOnClickListener {
            Toast.makeText(this, "Purchase is not available", Toast.LENGTH_SHORT).show()
        }
        findViewById<View>(R.id.ph_close_button).setOnClickListener { finish() }
    }

    companion object {
        // The theme is not used here
        fun show(activity: Activity, source: String, theme: Int) {
            activity.startActivity(Intent(activity, PremiumScreen::class.java).putExtra("source", source))
        }
    }
}
