/*
 * Shows three language rows. Tapping one applies that locale if it differs from the one in use,
 * sets the visible strings again, highlights the row and saves the choice. initViews restores the
 * highlight from the stored value, and either back control finishes with a result. updateSelection
 * is the single place that saves the choice, and every path that changes selectedLanguage goes
 * through it.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.protocol.LocaleUtils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;

import java.util.Locale;

/**
 * Lets the user choose Chinese, English or the system language. The choice is saved in
 * languageStore under "language_select".
 */
public class LanguageActivity extends BaseActivity
{
    
    @BindView(R.id.btnleft)
    Button btnleft;
    
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    
    @BindView(R.id.btnright)
    Button btnright;
    
    @BindView(R.id.btnRight)
    TextView btnRight;
    
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    
    @BindView(R.id.systemLayout)
    RelativeLayout systemLayout;
    
    @BindView(R.id.cnLayout)
    RelativeLayout cnLayout;
    
    @BindView(R.id.cntext)
    TextView cntext;
    
    @BindView(R.id.systemtext)
    TextView systemtext;
    
    @BindView(R.id.enlayout)
    RelativeLayout enlayout;
    
    @BindView(R.id.entext)
    TextView entext;
    
    /**
     * Starts at 0, but initViews overwrites it with the stored value.
     */
    private int selectedLanguage = 0;       // 0表示zh, 1表示en, 2 表示跟随系统
    
    boolean languageChanged = false;
    
    /**
     * Views that are already showing text keep the old-language strings after applyLocale, so each
     * label is set again from resources.
     */
    private void setTexts()
    {
        tvtitle.setText(R.string.languageselect);
        systemtext.setText(R.string.system);
        cntext.setText(R.string.cn);
        entext.setText(R.string.en);

    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.systemLayout, R.id.cnLayout, R.id.enlayout})
    protected void onClickView(View view)
    {
        switch (view.getId())
        {
            case R.id.btnleft:
            case R.id.leftlayout:
                // Both back controls report a result whether or not a row was tapped.
                finishWithChange();
                break;
            
            case R.id.cnLayout:
                selectedLanguage = 0;
                languageChanged = true;
                Locale locale = LocaleUtils.CHINESE;
                // needsChange avoids reapplying a locale that is already in use. The row is still
                // highlighted and saved either way.
                if (LocaleUtils.needsChange(this, locale))
                {
                    LocaleUtils.applyLocale(this, locale);
                    setTexts();
                }
                updateSelection();
                break;
            
            case R.id.enlayout:
                languageChanged = true;
                selectedLanguage = 1;
                locale = LocaleUtils.ENGLISH;
                if (LocaleUtils.needsChange(this, locale))
                {
                    LocaleUtils.applyLocale(this, locale);
                    setTexts();
                }
                updateSelection();
                break;
            
            case R.id.systemLayout:
                languageChanged = true;
                selectedLanguage = 2;
                // The system locale is looked up twice, once to compare and once to apply.
                if (LocaleUtils.needsChange(this, LocaleUtils.getSystemLocale(this)))
                {
                    LocaleUtils.applyLocale(this, LocaleUtils.getSystemLocale(this));
                    setTexts();
                }
                updateSelection();
                break;
        }
    }
    
    private void finishWithChange()
    {
        // The caller gets RESULT_OK with the "change" extra.
        Intent intent = new Intent();
        intent.putExtra("change", "change");
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    protected void initLayoutConfig()
    {
        customTitle = true;
        layoutId = R.layout.activity_language;
    }
    
    @Override
    protected void initViews()
    {
        tvtitle.setText(R.string.languageselect);
        // For example, a stored value of 1 highlights the English row.
        selectedLanguage = AppConfig2.languageStore.getInt("language_select");
        updateSelection();
    }
    
    public void updateSelection()
    {
        // One row gets clickcolor for values 0 to 2; any other value leaves all three rows white.
        cnLayout.setBackgroundResource(selectedLanguage == 0 ? R.color.clickcolor : R.color.white);
        enlayout.setBackgroundResource(selectedLanguage == 1 ? R.color.clickcolor : R.color.white);
        systemLayout.setBackgroundResource(selectedLanguage == 2 ? R.color.clickcolor : R.color.white);
        // This also runs from initViews, where it writes back the value just read.
        AppConfig2.languageStore.putInt("language_select", selectedLanguage);
    }
}
