/*
 * Shows the profile page and its navigation links. On every resume it rereads the stored "isLogin"
 * flag. It then either fills in the username, user id and avatar, or resets the header to its
 * logged-out texts and default image, so changes made in other screens appear when the user
 * returns. Taps are routed by the layout through the bound ClickHandler. The information and
 * company entries fall back to the login screen when not logged in, while the others open their
 * screens directly.
 */
package com.example.smartgencloud.ui.main.fragment

import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentUserBinding
import com.example.smartgencloud.ui.company.CompanyManageActivity
import com.example.smartgencloud.ui.login.InformationActivity
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.example.smartgencloud.ui.mine.AboutUsActivity
import com.example.smartgencloud.ui.mine.DeviceServeActivity
import com.example.smartgencloud.ui.mine.GuideActivity
import com.example.smartgencloud.ui.mine.MineAccountActivity
import com.example.smartgencloud.ui.mine.MineMapActivity
import com.example.smartgencloud.ui.mine.MineSetActivity
import com.example.smartgencloud.ui.mine.WebViewActivity
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.show
import com.bumptech.glide.Glide
import app.api.ApiConfig
import storage.KeyValueStore
import com.bumptech.glide.load.MultiTransformation as CombinedTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransformation

class UserFragment : BaseFragment<MainViewModel, FragmentUserBinding>() {

    companion object {
        fun newInstance() = UserFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hands a ClickHandler to the data-binding layout so the layout's click bindings can call
        // its methods.
        mBind.setClick(ClickHandler())
    }

    override fun onResume() {
        super.onResume()
        if (KeyValueStore.getMmkv().decodeBool("isLogin", false)) {
            mBind.sbUserAcc.show()
            val username = KeyValueStore.getMmkv().decodeString("username")

            val str_userid = KeyValueStore.getMmkv().decodeString("userid")

            mBind.tvUserUsername.text = username
            // The nick text view receives the stored user id, not a nickname; the avatar URL below
            // is the base URL plus "uploads/userphoto/" plus the stored photo name, center-cropped
            // then circle-cropped, with ic_avatar shown until it loads.
            mBind.tvUserNick.text = str_userid
            // 头像
            Glide.with(this).load( ApiConfig.instance.getBaseUrl() + "uploads/userphoto/"+KeyValueStore.getMmkv().decodeString("userPhoto")).transform(CombinedTransformation(CenterCropTransformation(), CircleCropTransformation())).placeholder(R.drawable.ic_avatar).into(mBind.ivUserPhoto)
        } else {
            // The logged-out state also hides the account row and restores the default avatar, so
            // nothing from a previous session stays on screen.
            mBind.sbUserAcc.gone()
            mBind.tvUserUsername.text = ToastUtils.getString(R.string.login_now)
            mBind.tvUserNick.text = ToastUtils.getString(R.string.home_one)
            mBind.ivUserPhoto.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_avatar))
        }
    }


    /**
     * Click targets for the layout; each method opens one screen through ToastUtils.
     */
    inner class ClickHandler {
        fun openInformation() {
            if (KeyValueStore.getMmkv().decodeBool("isLogin", false)) {
                val bundle = Bundle().apply {
                    putInt("type", 1)
                }
                ToastUtils.startActivityWithBundle(InformationActivity::class.java, bundle)
            } else {
                ToastUtils.startActivity(LoginActivity::class.java)
            }
        }

        fun openAccount() {
            ToastUtils.startActivity(MineAccountActivity::class.java)
        }

        fun onCompanyClick() {
            if (KeyValueStore.getMmkv().decodeBool("isLogin", false)) {
                val bundle = Bundle().apply {
                    // Uses "1" when no companyId has been saved.
                    putString("companyId", KeyValueStore.getMmkv().decodeString("companyId", "1").toString())
                }
                ToastUtils.startActivityWithBundle(CompanyManageActivity::class.java, bundle)
            } else {
                ToastUtils.startActivity(LoginActivity::class.java)
            }
        }

        fun openGuide() {
            ToastUtils.startActivity(GuideActivity::class.java)
        }

        fun openSettings() {
            ToastUtils.startActivity(MineSetActivity::class.java)
        }

        fun openAboutUs() {
            ToastUtils.startActivity(AboutUsActivity::class.java)
        }

        fun openMap() {
            ToastUtils.startActivity(MineMapActivity::class.java)
        }

        fun openDeviceService() {
            ToastUtils.startActivity(DeviceServeActivity::class.java)
        }


        fun openShare() {
            val bundle = Bundle().apply {
                // The share page address is the help URL with "/my/fenxiang?type=phone" appended,
                // and it is shown in WebViewActivity under the share title.
                putString("url", ApiConfig.instance.getHelpUrl()+"/my/fenxiang?type=phone")
                putString("title", ToastUtils.getString(R.string.mine_user_share))
            }
            ToastUtils.startActivityWithBundle(WebViewActivity::class.java, bundle)
        }
    }

}
