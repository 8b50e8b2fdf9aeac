package com.zenrito.pegadlrecruit.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.data.WebViewLauncher;

public class MenuButtonsBinder {
	private Context context;
	private View rootView;
	
	public MenuButtonsBinder(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}
	
	/**
	 * rootView must hold all four buttons; a missing id gives null, and the setOnClickListener
	 * call below then throws.
	 */
	public void bindButtons() {
		/** Create and setup a WebViewLauncher */
		final WebViewLauncher launcher = new WebViewLauncher(context);

		Button btnEnterpriseProfile, btnWelfare, btnContact, btnFAQ;
		btnEnterpriseProfile = (Button) rootView.findViewById(R.id.btn_enterprise_profile);
		btnWelfare = (Button) rootView.findViewById(R.id.btn_welfare);
		btnContact = (Button) rootView.findViewById(R.id.btn_contact);
		btnFAQ = (Button) rootView.findViewById(R.id.btn_faq);

		/** Set up a OnClickListener for menu items */
		View.OnClickListener menuItemClickListener = new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btn_enterprise_profile:
			    		/** Open the web page for the enterprise profile */
			        	launcher.openWebPage(
		        			context.getString(R.string.enterprise_profile),
		        			"https://jobs.example/JobPortal/FrontEndPage/Company/Index"
			        	);
			        	break;
					case R.id.btn_welfare:
			    		/** Open the web page for a list of the company welfare */
			        	launcher.openWebPage(
		        			context.getString(R.string.welfare),
		        			"https://jobs.example/JobPortal/FrontEndPage/Company/Welfare"
			        	);
			        	break;
					case R.id.btn_contact:
						/** Open the web page for the contact information */
						launcher.openWebPage(
								context.getString(R.string.contact),
								"https://jobs.example/JobPortal/FrontEndPage/Company/Contact"
						);
						break;
					case R.id.btn_faq:
						/** Open the web page for the frequent asked questions */
						launcher.openWebPage(
								context.getString(R.string.faq),
								"https://jobs.example/JobPortal/FrontEndPage/FAQ/Index"
						);
						break;
				}
	    	}	
	    };
	    
		/** Bind the click listeners to each button */
	    btnEnterpriseProfile.setOnClickListener(menuItemClickListener);
	    btnWelfare.setOnClickListener(menuItemClickListener);
	    btnContact.setOnClickListener(menuItemClickListener);
	    btnFAQ.setOnClickListener(menuItemClickListener);
	}
}
