/*
 * Runs the main screen after sign-in. It hosts the home and profile fragments in one container, a
 * side drawer menu, a bottom navigation bar, a wallet icon and a set of floating contact buttons.
 * onCreate starts four independent Retrofit requests: help settings, user details, event list and
 * shop status. It also starts an in-app update check. The callbacks store what they receive in
 * fields such as the contact URLs, wallet status, popup text and is_suspicious, and the click
 * handlers read those fields later. The shop label depends on two responses that can arrive in
 * either order, so both callbacks can set it. Session values come from shared preferences, and
 * sign-out deletes them.
 */
package com.alnora.gamesbazar;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnora.gamesbazar.activity.AboutAActivity;
import com.alnora.gamesbazar.activity.HistoryActivity;
import com.alnora.gamesbazar.activity.OTPLoginActivity;
import com.alnora.gamesbazar.activity.PrivacyPolicyActivity;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.ProfileFragment;
import com.alnora.gamesbazar.fragment.YourCurrentAmutInWalletActivity;
import com.alnora.gamesbazar.new_respo.helpSetting.HelpSettingResponse;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.event.DataItem;
import com.alnora.gamesbazar.response.event.EventListResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the drawer's item listener; navigationDrawer registers it, and
 * onNavigationItemSelected handles the clicks.
 */
public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView bnv;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * tv_mrp_id shows the wallet balance with a rupee sign. shop_status_id shows the shop's open
     * or closed label. The other two are the drawer header's name and email texts.
     */
    private TextView tv_mrp_id, shop_status_id,dashboard_username_menuheader,dashboard_email_menuheader;
    /**
     * Read from the USER_ID preference in onCreate, before apiForGetUserDetails sends it as the
     * request parameter.
     */
    String strUserId;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * menuIcon toggles the drawer, and img_wallet_icon opens either the wallet screen or the
     * wallet-closed popup.
     */
    private ImageView menuIcon,dashboard_person_profile_id,img_wallet_icon;
    private FloatingActionButton whatsapp_chat, help_id, call_chat, insta_chat, telegram;
    /**
     * Tracks whether the help buttons are currently shown; only the help_id click handler flips
     * it.
     */
    Boolean visible_flag = false;
    /**
     * All but strMrp are filled by the shop-status response; strMrp comes from the user-details
     * response. Each stays null until its response succeeds.
     */
    String url_img_popup, popupstatus, text_popup, wallet_close_msg, shop_close_msg, strMrp;
    /**
     * Contact targets from the help-settings response; the floating buttons pass them to Uri.parse
     * when tapped.
     */
    String telegram_url, insta_url, phone_uri, whatsapp_url;
    /**
     * Set only by the shop-status response; the wallet icon compares it with "0" and "2".
     */
    String walletstatus;
    /**
     * Starts as "0" and is replaced by the user-details response; only the value "2" changes
     * behaviour, in the wallet click and the shop label.
     */
    String is_suspicious="0";
     /**
      * Replaced wholesale by the event-list response; the slider and marquee are built from it.
      */
     private List<DataItem>dataItemList;
       CardView slider_card;
       TextView marqueeText;
       /**
        * Used by the update flow in checkForInAppUpdate, which also registers it.
        */
       private ActivityResultLauncher activityResultLauncher;

    private String strUserName;
    private String strEmail;
    private String strImg;


    /**
     * Request code passed with the notification permission request, so the result comes back
     * tagged with this value.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);


        // Runs inside onCreate because it calls registerForActivityResult, which must happen
        // before the activity reaches the started state.
        checkForInAppUpdate();



        // The first home fragment is not added to the back stack, so replaceFragment's lookup by
        // class name finds no HomeFragment entry until Home is picked from the bottom bar.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer_id, new HomeFragment()).commit();

        drawerLayout = findViewById(R.id.drawerlayout_id);
        navigationView = findViewById(R.id.navigation_id);
        menuIcon = findViewById(R.id.menu_icon_id);
        bnv = findViewById(R.id.nav_id);
        tv_mrp_id = findViewById(R.id.tv_mrp_id);
        shop_status_id = findViewById(R.id.shop_status_id);
        img_wallet_icon = findViewById(R.id.img_wallet_icon);
        whatsapp_chat = findViewById(R.id.whatsapp_chat);
        help_id = findViewById(R.id.help_id);
        call_chat = findViewById(R.id.call_chat);
        insta_chat = findViewById(R.id.insta_chat);
        telegram = findViewById(R.id.telegram);
        slider_card = findViewById(R.id.slider_card);

        // The drawer header is the first header view; its name, avatar and email views live there
        // rather than in the activity layout.
        View hView = navigationView.getHeaderView(0);
        dashboard_username_menuheader = hView.findViewById(R.id.dashboard_username_menuheader);
        dashboard_person_profile_id = hView.findViewById(R.id.dashboard_person_profile_id);
        dashboard_email_menuheader = hView.findViewById(R.id.dashboard_email_menuheader);


        // Must be read before apiForGetUserDetails below, which sends this id.
        strUserId = SharedpreferenceUtility.getInstance(Dashboard.this).getString("USER_ID");
        Log.e("TAG", "onCreate: user id " + strUserId);
        helpSettingApiCall();
        apiForGetUserDetails();

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so older devices
        // skip the request. A granted permission is not asked for again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
            }
        }

        // Gives the field a non-null list until the event response replaces it.
        dataItemList=new ArrayList<>();
        apiHitForEventList();


       marqueeText=findViewById(R.id.marqueeText);


        // A TextView with marquee ellipsizing only scrolls while it is selected or focused, so
        // selecting it starts the scroll.
        marqueeText.setSelected(true);


        // Name and email stored at sign-in; when either is missing, the header keeps its layout
        // text.
        strUserName = SharedpreferenceUtility.getInstance(Dashboard.this).getString("SIGN_NAME");
         strEmail = SharedpreferenceUtility.getInstance(Dashboard.this).getString("SIGN_SIGN_EMAIL");
        Log.e("TAG", "onCreate: str strEmail "+strEmail );
        Log.e("TAG", "onCreate: str strUserName "+strUserName );
        if (strUserName != null){
            dashboard_username_menuheader.setText(strUserName);
        }
        if (strEmail != null){
            dashboard_email_menuheader.setText(strEmail);
        }

        img_wallet_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick:walletstatus " + walletstatus);
                // Wallet status "0" always shows the wallet-closed popup. Status "2" shows it
                // unless is_suspicious is "2". Any other value opens the wallet screen. A
                // suspicious user with status "2" falls through to the wallet screen, as does a
                // status not yet loaded.
                if ("2".equals(walletstatus) && !is_suspicious.equals("2")) {
                    walletOfPopup();

                } else if ("0".equals(walletstatus)) {
                    walletOfPopup();
                } else {
                    Intent intent = new Intent(Dashboard.this, YourCurrentAmutInWalletActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Hooks up the drawer, then requests the shop status that fills walletstatus and the shop
        // label.
        navigationDrawer();
        getShopStatusApiCall();


        // Profile hides both the slider card and the marquee, while Home shows the slider card
        // again. Each fragment switch goes through replaceFragment, so revisiting a tab reuses its
        // back-stack entry.
        bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        slider_card.setVisibility(View.VISIBLE);
                        HomeFragment homeFragment = new HomeFragment();
                        replaceFragment(homeFragment);
                        break;

                    case R.id.profile:
                        slider_card.setVisibility(View.GONE);
                        marqueeText.setVisibility(View.GONE);
                        ProfileFragment profileFragment = new ProfileFragment();
                        replaceFragment(profileFragment);
                        break;

                    // History opens as a separate activity on top of this one, which stays alive.
                    case R.id.event:
                        Intent intent = new Intent(Dashboard.this, HistoryActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returning false tells the bottom bar not to mark the tapped item as selected.
                return false;
            }
        });

        whatsapp_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: Whatsapp");
                whatsappCall();
            }
        });
        call_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: Call");
                dilaCall();
            }
        });
        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: insta");
                telegramCall();
            }
        });
        insta_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: insta");
                instaCall();
            }
        });
        // Toggles the help buttons; showing only reveals the WhatsApp one
        help_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!visible_flag) {
                    whatsapp_chat.setVisibility(View.VISIBLE);
                    visible_flag = true;
                } else {
                    visible_flag = false;
                    whatsapp_chat.setVisibility(View.GONE);
                    call_chat.setVisibility(View.GONE);
                    insta_chat.setVisibility(View.GONE);
                    telegram.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * Shows the wallet-closed notice using the same layout as NoticePopup. The GIF plays for 3000
     * ms, after which the close image replaces it. Because the dialog cannot be cancelled, only
     * the close image or the close button dismiss it.
     */
    private void walletOfPopup() {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.noticepopup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final ImageView view = promptView.findViewById(R.id.icon);
        GifImageView close=promptView.findViewById(R.id.gifImageView);
        ImageView closeimg=promptView.findViewById(R.id.closeimg);
        // The no-argument Handler posts to the looper of the creating thread, which is the main
        // thread here, so the view changes run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.INVISIBLE);
                closeimg.setVisibility(View.VISIBLE);
            }
        },3000);

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

        final TextView notice_text = promptView.findViewById(R.id.msg);
        // The wallet click reaches this method only after the shop-status response has set
        // walletstatus, and that same response sets this message.
        notice_text.setText(wallet_close_msg);


        // The first call blocks dismissal by the back key and the second blocks dismissal by taps
        // outside the dialog.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

    /**
     * Tries the Telegram app first by pinning the package. If it is not installed, startActivity
     * throws ActivityNotFoundException, and the same URL is opened by any app that handles it,
     * such as a browser.
     */
    private void telegramCall() {
        Uri uri = Uri.parse(telegram_url);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("org.telegram.messenger");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(telegram_url)));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user places the call.
     */
    private void dilaCall() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone_uri));
        startActivity(intent);
    }

    /**
     * Same two-step launch as telegramCall: the Instagram app if present, otherwise any handler
     * for the URL.
     */
    private void instaCall() {
        Uri uri = Uri.parse(insta_url);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(insta_url)));
        }

    }

    /**
     * Checks that WhatsApp is installed by asking the package manager for it, which throws
     * NameNotFoundException when it is absent. The view intent itself is not pinned to that
     * package, so the system picks which app opens the URL.
     */
    private void whatsappCall() {
        String url = whatsapp_url;
        // The URL is null until the help settings have loaded.
        if (url == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fetches shop and wallet status, stores the popup data and messages, shows the notice when
     * asked, and sets the shop label. With no network it only shows a toast and leaves every field
     * null.
     */
    private void getShopStatusApiCall() {

        if (CommonUtility.isNetworkConnected(Dashboard.this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    // isSuccessful accepts any 2xx code; the extra check narrows handling to
                    // exactly 200.
                    if (response.isSuccessful() && response.code() == 200) {

                        ShopStatusResponseModel model = response.body();

                        text_popup = model.getPopupText();
                        url_img_popup = model.getPopupImage();
                        popupstatus = model.getPopupStatus();
                        walletstatus = model.getwallet_status();
                        wallet_close_msg = model.getclose_msg();
                        shop_close_msg = model.getopen_msg();

                        // Both messages are also kept in preferences, so they outlive this
                        // activity.
                        SharedpreferenceUtility.getInstance(Dashboard.this).putString("WALLET_STATUS_MSG", wallet_close_msg);
                        SharedpreferenceUtility.getInstance(Dashboard.this).putString("SHOP_STATUS_MSG", shop_close_msg);

                        Log.e("TAG", "onResponse:url_img_popup  " + url_img_popup + "  " + popupstatus + "  " + text_popup);

                        // The notice appears on every successful response whose popup status is
                        // "1", unless this screen has already been closed.
                        if (popupstatus.equals("1") && !isFinishing()) {
                            NoticePopup();
                        }
                        // The shop label is only touched when the body's status flag is true;
                        // popup data and wallet status are stored either way.
                        if (model.isStatus()) {

                            // Saved as a string so the user-details callback can check for "2" if
                            // it arrives later. Example: shop status "2" arrives first, is stored,
                            // and the label stays as is. When the user details later bring
                            // is_suspicious "2", that callback reads "2" here and sets the label
                            // to Open. In the opposite order, the branch below sets it.
                            SharedpreferenceUtility.getInstance(Dashboard.this).putString("Shop_status", model.getShopStatus().toString());
                            Log.e("TAG", "onResponse:---> " + model.getShopStatus());

                            // "1" means open and "0" means closed. Any other value leaves the
                            // label as it was.
                            if (model.getShopStatus().equals("1")) {
                                Log.e("TAG", "onResponse:2---> " + model.getShopStatus());

                                shop_status_id.setTextColor(getResources().getColor(R.color.greee));
                                shop_status_id.setText("Shop : Open");
                                Log.e("TAG", "onResponse:2---> " + "Shop : Open");

                            } else if (model.getShopStatus().equals("0")) {

                                shop_status_id.setTextColor(getResources().getColor(R.color.red));
                                shop_status_id.setText("Shop : Close");
                                Log.e("TAG", "onResponse:3---> " + model.getShopStatus());

                            } else if (model.getShopStatus().equals("2")) {
                                // This relies on the user-details response having arrived. Until
                                // then is_suspicious is still "0", and that response sets the
                                // label itself.
                                if (is_suspicious.equals("2")) {
                                    shop_status_id.setTextColor(getResources().getColor(R.color.greee));
                                    shop_status_id.setText("Shop : Open");
                                    Log.e("TAG", "onResponse:4---> " + model.getShopStatus());
                                }
                            }
                        }
                    }


                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    // Network or parsing failures only show a toast; walletstatus stays null, so
                    // the wallet icon opens the wallet screen.
                    Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * bringToFront raises the drawer above the content so it is drawn on top and receives touches.
     * setCheckedItem highlights Home in the drawer menu.
     */
    private void navigationDrawer() {

        //Navigation Drawer
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.home);
        navigationView.findViewById(R.id.drawerlayout_id);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the start-side drawer; isDrawerVisible is true even while
                // the drawer is sliding.
                if (drawerLayout.isDrawerVisible(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Most items open a screen and then finish this one. finish() already sets a slide-back
     * animation, and the overridePendingTransition call that follows replaces it with a forward
     * slide.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.history_menu:
                Intent intent2 = new Intent(Dashboard.this, HistoryActivity.class);
                startActivity(intent2);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Deletes the six session keys and opens the login screen. NEW_TASK with CLEAR_TASK
            // wipes the whole task, so back cannot return to the dashboard. Other preference keys
            // written here, such as WALLET_AMOUNT and Shop_status, are left in place.
            case R.id.signout_menu:
                Toast.makeText(Dashboard.this, "Successful Sign Out", Toast.LENGTH_SHORT).show();
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_SIGN_EMAIL");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_IN_PASS");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("USER_ID");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_MOBILE_NO");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("SIGN_NAME");
                SharedpreferenceUtility.getInstance(Dashboard.this).DeleteSession("USER_IMG");

                Intent intent = new Intent(Dashboard.this, OTPLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.privacy_menu:
                Intent intent3 = new Intent(Dashboard.this, PrivacyPolicyActivity.class);
                startActivity(intent3);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.transaction_menu:
                Intent intent02 = new Intent(Dashboard.this, TransactionHistory.class);
                startActivity(intent02);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.about_menu:
                Intent intent4 = new Intent(Dashboard.this, AboutAActivity.class);
                startActivity(intent4);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // setType and setFlags overwrite earlier values. The intent ends up as text/plain with
            // the three activity flags, plus the read-URI grant added again afterwards. It is
            // pinned to WhatsApp, and the catch shows a toast when no activity matches.
            case R.id.share_menu:
                Intent shareIntent = new Intent();
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Click to download GAMES BAZAR  " + Uri.parse("https://download.example/"));
                shareIntent.setPackage("com.whatsapp");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Runs for every item, including those that have already finished the activity.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is hidden.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every finish of this activity, including the drawer and banned paths, first gets a
     * slide-back animation; a later overridePendingTransition call can replace it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Uses the fragment's class name as the back-stack entry name. popBackStackImmediate with flag
     * 0 pops everything above the newest entry with that name and keeps that entry, returning true
     * if it found one. Example: Profile, Home, Profile. The first Profile adds an entry, and Home
     * adds a HomeFragment entry. The second Profile pops back to the saved Profile entry, discards
     * the HomeFragment entry, and the new instance passed in is never used.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frameContainer_id, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }


    /**
     * Loads the signed-in user's profile for the balance, the suspicious flag, the email and the
     * ban check. Without a network it returns silently, with no toast.
     */
    private void apiForGetUserDetails() {


        if (CommonUtility.isNetworkConnected(getApplicationContext())) {


            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strUserId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {


                    if (response.isSuccessful() && response.code() == 200) {

                        UserProfileResponseModel model = response.body();

                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + model.getData().getWalletBalance());
                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()----->" + response.body());


                        // Kept in the field for the wallet click and the shop-status callback.
                        is_suspicious = model.getData().getIs_suspicious();
                        // The shop-status response may have come first; "2" waits for this flag.
                        if (is_suspicious.equals("2") && SharedpreferenceUtility.getInstance(Dashboard.this).getString("Shop_status").equals("2")) {
                            shop_status_id.setTextColor(getResources().getColor(R.color.greee));
                            shop_status_id.setText("Shop : Open");
                        }
                        // The preference copy is removed, so only the field holds the flag from
                        // here on.
                        SharedpreferenceUtility.getInstance(Dashboard.this).remove("is_suspicious");

                        Log.e("TAG", "onResponse:--->is_suspicious= " + is_suspicious);

                        // The balance is shown and saved as WALLET_AMOUNT before the status check,
                        // so it is updated even when status is false.
                        tv_mrp_id.setText("₹ " + model.getData().getWalletBalance().toString());


                        SharedpreferenceUtility.getInstance(getApplicationContext()).putString("WALLET_AMOUNT", model.getData().getWalletBalance().toString());
                        if (model.isStatus()) {

                            strEmail = model.getData().getEmail();
                            strMrp = model.getData().getWalletBalance();

                            // A banned value of "1" sends the user to the banned screen and
                            // finishes this one. CLEAR_TOP removes activities above the banned
                            // screen if it is already in the task.
                            if (model.getData().getbanned().equals("1")) {

                                Toast.makeText(Dashboard.this, "Account Banned!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Dashboard.this, BannedActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {

                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Shows the server notice from the shop-status response. After the same 3000 ms
     * GIF-to-close-image swap as the wallet popup, it renders the text as HTML with tappable links
     * and loads the image with Picasso. Either part is skipped when its value is null.
     */
    private void NoticePopup() {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.noticepopup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final ImageView img_notice = promptView.findViewById(R.id.icon);
        final TextView notice_text = promptView.findViewById(R.id.msg);
        GifImageView close=promptView.findViewById(R.id.gifImageView);
         ImageView closeimg=promptView.findViewById(R.id.closeimg);
         new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 close.setVisibility(View.INVISIBLE);
                 closeimg.setVisibility(View.VISIBLE);
            }
        },3000);

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

        if (text_popup != null) {
            notice_text.setText(Html.fromHtml(text_popup));
            // LinkMovementMethod makes the link spans produced by Html.fromHtml respond to taps.
            notice_text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (url_img_popup != null) {
            // replace changes every occurrence of "http:" to "https:", not only the leading one.
            String my_url = url_img_popup.replace("http:", "https:");
            Picasso.get().load(my_url).into(img_notice);
        }
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }




    /**
     * Fetches the four contact URLs that the floating buttons use. Until this succeeds they stay
     * null, and whatsappCall shows a connection toast instead of launching.
     */
    private void helpSettingApiCall() {

        if (CommonUtility.isNetworkConnected(Dashboard.this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<HelpSettingResponse> call = retrofitService.helpSettingApi();
            call.enqueue(new Callback<HelpSettingResponse>() {
                @Override
                public void onResponse(Call<HelpSettingResponse> call, Response<HelpSettingResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {

                        HelpSettingResponse model = response.body();

                        insta_url = model.getInstagramUrl();
                        phone_uri = model.getPhoneUrl();
                        telegram_url = model.getTelegramUrl();
                        whatsapp_url = model.getWhatsappUrl();
                    }

                }

                @Override
                public void onFailure(Call<HelpSettingResponse> call, Throwable t) {
                    Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(Dashboard.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Asks Play Core whether an update is available. It starts the immediate, full-screen update
     * flow only when one is available and that type is allowed; the launcher's result callback
     * ignores the outcome.
     */
    private void checkForInAppUpdate() {

        AppUpdateManager appUpdateManager  = AppUpdateManagerFactory.create(getApplicationContext());

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) )
            {
                // The flow is launched through activityResultLauncher, which the registration
                // below assigns during this same onCreate call.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
            }

        });

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

            }
        });
    }



    /**
     * Builds the banner slider from each event's image and puts the first event's description in
     * the marquee. A missing network or a failed call changes nothing and shows no message.
     */
    private void apiHitForEventList() {
        if (CommonUtility.isNetworkConnected(getApplicationContext())) {

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<EventListResponse> call = retrofitService.eventListApiCall();
            call.enqueue(new Callback<EventListResponse>() {
                @Override
                public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        // The Gson round trip serves only the log line below; the body itself is
                        // used directly.
                        Gson gson = new Gson();
                        String successResponse = gson.toJson(response.body());
                        Log.e("TAG", "onResponse: Event---> " + successResponse);
                        dataItemList = response.body().getData();
                        ImageSlider imageSlider = findViewById(R.id.slider);
                        if (dataItemList != null){
                            Log.e("TAG", "onCreate:dataItemList.size()  " +  dataItemList.size());
                        }

                        List<SlideModel> slideModels = new ArrayList<>();


                        // The null check in the loop condition lets a missing list produce an
                        // empty slide list instead of failing.
                        for (int i = 0; dataItemList != null && i < dataItemList.size(); i++) {
                            slideModels.add(new SlideModel(dataItemList.get(i).getImage(), "", ScaleTypes.FIT));
                        }

                        imageSlider.setImageList(slideModels, null);
                        // Advances to the next slide every 3000 ms.
                        imageSlider.startSliding(3000);
                        imageSlider.setBackgroundColor(Color.TRANSPARENT);


                        // With an empty or missing list the slider gets no images and the marquee
                        // keeps its current text.
                        if (dataItemList != null && !dataItemList.isEmpty()) {
                            Log.e("TAG", "onResponse: img " + dataItemList.get(0).getImage());


                            if (dataItemList.get(0).getDescription() != null) {
                                marqueeText.setText(dataItemList.get(0).getDescription());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EventListResponse> call, Throwable t) {

                }
            });
        }
    }
}
