/*
 * Shows a pairing code passed in by intent, one editable field per character, and lets a signed-in
 * user confirm or deny the pairing through a PairingPresenter. onCreate reads the code from the
 * "key.user.id" extra. With a session, it asks the presenter to check the code; the presenter then
 * answers through showPairingInfo, showError, showSuccess, showLoading and onDismiss. Without a
 * session, it saves the code, starts LoginActivity and finishes. The field `code` is shared state:
 * it is set from the intent, rebuilt from the fields on each edit, and read by the confirm and
 * cancel handlers.
 */
package com.bradatra.android.mamo.ui.authentication.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity
import com.bradatra.api.service.qrcode.model.TVInfo
import app.theme.LocalizedLabels
import app.theme.ConfigProvider
import app.resources2.LayoutIds
import app.res.values.color as ColorIds
import app.res.values.StringResourceIds as StringIds
import app.databinding.AuthBinding
import app.localization.getStringByResourceId
import app.pairing.DevicePairingPresenter
import pairing.PairingPresenter
import pairing.PairingView
import app.settings.menu.getNavigationActivity
import app.text.hideSoftKeyboard
import app.text.loadImage
import app.text.setVisible
import org.koin.android.ext.android.inject
import java.util.Locale

class QRCodeActivity : AppCompatActivity(), PairingView {

    private lateinit var binding: AuthBinding
    private lateinit var presenter: PairingPresenter
    /**
     * Null until onCreate reads the extra. After the fields are built it holds their concatenated
     * uppercase text, so it can differ from the intent value.
     */
    private var code: String? = null
    private val config: LocalizedLabels by inject()

    /**
     * Must run before checkUserCode or any button handler uses `presenter`. onCreate calls it
     * first.
     */
    fun setPresenter(presenter: PairingPresenter) {
        this.presenter = presenter
    }

    /**
     * The subtitle falls back to the error title when info is null or the formatted string
     * resolves to null. The method then rebuilds the character fields from userId.
     */
    override fun showPairingInfo(
        userId: String,
        info: TVInfo?,
    ) = with(binding) {
        subtitleText.text = if (info != null) {
            getStringByResourceId(
                StringIds.qr_code_verify_activity_subtitle,
                info.device?.vendor.toString(),
                info.device?.model.toString(),
            ) ?: getStringByResourceId(StringIds.qr_code_verify_activity_error_title)
        } else getStringByResourceId(StringIds.qr_code_verify_activity_error_title)

        // Clearing first stops repeated calls, such as the one from showError, from appending a
        // second set of fields.
        codeContainer.removeAllViews()
        for (i in userId.indices) {

            val editText = EditText(this@QRCodeActivity)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200, 1.0f)

            params.setMargins(10, 10, 10, 10)
            editText.layoutParams = params
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            // Each field holds at most one character, so an eight-character userId yields eight
            // fields.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            // The text is set before any watcher is attached in the loop below, so filling the
            // fields does not run updateCodeFromFields or move the focus.
            editText.setText(userId[i].toString(), TextView.BufferType.EDITABLE)
            editText.gravity = Gravity.CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                editText,
                1,
                30,
                1,
                TypedValue.COMPLEX_UNIT_SP,
            )
            editText.setTextIsSelectable(true)

            codeContainer.addView(editText)
        }

        // Listeners are added in a second pass, after every field exists, so advanceCodeField can
        // always find the next sibling.
        codeContainer.children.forEach { view ->
            val editText = view as EditText
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // No implementation required
                    }

                    // Rebuilds `code` on every change, deletions included, so the confirm button's
                    // visibility follows the fields.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        updateCodeFromFields()
                    }

                    // Moves the focus only when a character was entered. Clearing a field leaves
                    // the focus where it is.
                    override fun afterTextChanged(s: Editable) {
                        if (s.length > 0) {
                            advanceCodeField(binding.codeContainer, editText)
                        }
                    }
                },
            )

            view.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
                onCodeFieldKey(view, v, keyCode, event)
            }
        }
    }

    /**
     * With eight fields, a character typed at index 3 moves the focus to index 4. At index 7, the
     * last field, it drops the focus and hides the keyboard.
     */
    private fun advanceCodeField(layout: LinearLayout, childEditField: EditText) {
        val idx = layout.indexOfChild(childEditField)
        if (idx < layout.childCount - 1) {
            (layout.getChildAt(idx + 1) as EditText).requestFocus()
            (layout.getChildAt(idx + 1) as EditText).setSelectAllOnFocus(true)
        } else {
            layout.getChildAt(idx).clearFocus()
            hideSoftKeyboard(childEditField)
        }
    }

    /**
     * Empties the field, which fires its watcher and shrinks `code`, then focuses the field before
     * it. At index 0 it only empties the field.
     */
    private fun clearAndFocusPrevious(
        layout: LinearLayout,
        childEditText: EditText,
    ) {
        childEditText.setText(null)
        val idx = layout.indexOfChild(childEditText) - 1
        if (idx >= 0) {
            (layout.getChildAt(idx) as EditText).requestFocus()
            (layout.getChildAt(idx) as EditText).setSelectAllOnFocus(true)
        }
    }

    /**
     * With eight fields all filled, the length is 8 and the button shows. With one field empty,
     * the length is 7 and the button hides.
     */
    private fun updateCodeFromFields() {
        code = ""
        for (i in 0 until binding.codeContainer.childCount) {
            code += (binding.codeContainer[i] as EditText).text.toString().uppercase(Locale.ROOT)
        }
        // A complete code has eight characters
        binding.signupButton.setVisible(code?.length == 8)
    }

    /**
     * Only ACTION_DOWN is handled, so each press acts once. Returning true for DEL consumes the
     * key, so the field's own delete handling does not also run. Other keys return false and keep
     * their default behaviour.
     */
    private fun onCodeFieldKey(
        childEditText: View,
        v: View?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        when {
            keyCode == KeyEvent.KEYCODE_DEL -> {
                clearAndFocusPrevious(binding.codeContainer, childEditText as EditText)
                return true
            }
        }
        return false
    }

    private fun onHomeClicked(view: View) {
        openHomeScreen()
    }

    private fun onConfirmClicked(view: View) {
        // Sends the code as currently assembled from the fields.
        presenter.confirmPairing(this, code!!)
    }

    private fun onCancelClicked(view: View) {
        presenter.denyPairing(this, code!!)
    }

    /**
     * Reuses showPairingInfo with null info to show the error subtitle and rebuild the fields,
     * then empties them. Emptying them also resets `code` to an empty string through the watchers.
     */
    override fun showError(userId: String) = with(binding) {
        showPairingInfo(userId, null)
        signupButton.visibility = View.GONE
        titleText.setTextColor(ContextCompat.getColor(titleText.context, ColorIds.color_error))
        titleText.visibility = View.VISIBLE

        codeContainer.children.forEach { view ->
            val editText = view as EditText
            editText.setText("", TextView.BufferType.EDITABLE)
        }
    }

    /**
     * Rewires the main button to go home and hides the code fields and the cancel button.
     */
    override fun showSuccess() = with(binding) {
        icon.visibility = View.VISIBLE
        footerText.setText(getStringByResourceId(StringIds.qr_code_verify_activity_success_title))
        subtitleText.setText(getStringByResourceId(StringIds.qr_code_verify_activity_success_subtitle))
        signupButton.setText(getStringByResourceId(StringIds.qr_code_verify_activity_home))
        signupButton.setOnClickListener { onHomeClicked(it) }
        codeContainer.visibility = View.GONE
        titleText.visibility = View.GONE
        loginButton.visibility = View.GONE
    }

    private fun openHomeScreen() {
        // Prefers the navigation from the stored features and otherwise uses the bundled config's
        // navigation.
        val home = Intent(this, (ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(this).features.navigation).getNavigationActivity())
        // Clearing the task removes this screen and anything beneath it, so back cannot return
        // here.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(home)
        finish()
    }

    /**
     * Swaps the form for the wait panel while the presenter works.
     */
    override fun showLoading(show: Boolean) = with(binding) {
        if (show) {
            formLayout.visibility = View.GONE
            inputLayout.primaryText.setText(getStringByResourceId(StringIds.please_wait))
            inputLayout.root.visibility = View.VISIBLE
        } else {
            formLayout.visibility = View.VISIBLE
            inputLayout.root.visibility = View.GONE
        }
    }

    override fun onDismiss() = openHomeScreen()

    override fun onSupportNavigateUp(): Boolean {
        openHomeScreen()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPresenter(DevicePairingPresenter(this, config))

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_verification_qrcode)
        setSupportActionBar(binding.headerLayout.toolbar)
        supportActionBar?.apply {
            // Up button
            setDisplayHomeAsUpEnabled(true)
            // Title
            setDisplayShowTitleEnabled(false)
        }

        // The key matches the one createIntent writes.
        code = intent.getStringExtra("key.user.id")

        // The confirm and cancel wiring happens only in this branch. Otherwise the activity
        // finishes before any button can be used.
        if (SharedPreferencesHelper.getSession(this) != null && code != null) {
            presenter.checkUserCode(this, code!!)
            binding.signupButton.setText(getStringByResourceId(StringIds.qr_code_verify_activity_confirm))
            binding.signupButton.buttonStyle = "fill_primary"
            binding.signupButton.setOnClickListener(::onConfirmClicked)
            binding.loginButton.setText(getStringByResourceId(StringIds.qr_code_verify_activity_cancel))
            binding.loginButton.buttonStyle = "stroke_light_theme"
            binding.loginButton.setOnClickListener(::onCancelClicked)
        } else {
            // When there is no session but there is a code, the code is stored for after login.
            // When there is no code, the activity simply finishes.
            if (SharedPreferencesHelper.getSession(this) == null && code != null) {
                SharedPreferencesHelper.saveUserId(this, code!!)
                startActivity(Intent(this, LoginActivity::class.java))
            }
            // onCreate keeps running after finish(), so the logo and the back callback below are
            // still set up.
            finish()
        }

        binding.headerLayout.brandLogo.let {
            // A stored reseller logo takes priority over the brand header logo from the config.
            it.loadImage(SharedPreferencesHelper.getResellerLogo(it.context) ?: ConfigProvider.getConfig(it.context).brand.headerLogo.png)
        }

        // Back goes to the home screen instead of the previous activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openHomeScreen()
            }
        })
    }

    companion object {
        /**
         * Builds the intent whose "key.user.id" extra onCreate reads as the initial code.
         */
        fun createIntent(context: Context, query: String): Intent {
            return Intent(context, QRCodeActivity::class.java).apply {
                putExtra("key.user.id", query)
            }
        }
    }
}
