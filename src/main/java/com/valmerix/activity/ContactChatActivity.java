package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;

/** A chat with one contact (extras chat_user_id, chat_user_name, chat_user_image, chat_block_setting). */
public class ContactChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact_chat);
        ((TextView) findViewById(ViewIds.tvTitle)).setText(getIntent().getStringExtra("chat_user_name"));
        findViewById(ViewIds.ivBackButton).setOnClickListener(v -> finish());
    }
}
