/*
 * Shows enrollment help as a list in which each EnrollmentHelpListItems value becomes either a
 * header, with a large icon and a message, or an item row, with an icon, a title and a
 * description. getView inflates both layouts on every call, ignoring any recycled row, and a
 * switch on the value at that position picks which one to fill and return. MyPrivacyHeader and
 * CompanyAccessHeader use the header; the other listed values use the item row.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.okta.android.mobile.oktamobile.R;

public class EnrollmentHelpListAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Indexed by the position passed to getView, so its order is the order shown.
     */
    private final EnrollmentHelpListItems[] values;


    public EnrollmentHelpListAdapter(Context context, EnrollmentHelpListItems[] values) {
        super(context, R.layout.enrollment_help_list_item, values);

        this.context = context;
        this.values = values;
    }

    /**
     * The rowView argument is overwritten straight away, so no row is reused; both a header and an
     * item view are built on each call even though only one is returned.
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.enrollment_help_list_header, parent, false);
        ImageView helpImageView = (ImageView) headerView.findViewById(R.id.helpImageView);

        TextView titleTextView = (TextView) headerView.findViewById(R.id.titleText);

        rowView = inflater.inflate(R.layout.enrollment_help_list_item, parent, false);
        ImageView helpImageViewItem = (ImageView) rowView.findViewById(R.id.helpImageView);
        TextView titleTextItemView = (TextView) rowView.findViewById(R.id.whatsPrivateTitleTextView);
        TextView descriptionTextItemView = (TextView) rowView.findViewById(R.id.image_dialog_text);

        switch (values[position]) {
            // Header cases fill the header's icon and message and return the header, leaving the
            // inflated item row unused.
            case MyPrivacyHeader:
                helpImageView.setImageDrawable(ResourcesCompat
                        .getDrawable(context.getResources(), R.drawable.ico_big_no_access, null));
                titleTextView.setText(R.string.pre_enrollment_help_myprivacy_message);
                rowView = headerView;
                break;
            case CompanyAccessHeader:
                helpImageView.setImageDrawable(ResourcesCompat
                        .getDrawable(context.getResources(), R.drawable.ico_big_access, null));
                titleTextView.setText(R.string.pre_enrollment_help_company_access_message);
                rowView = headerView;
                break;
            // Item cases fill icon, title and description; getRootView climbs to the topmost
            // ancestor, which for this unattached, freshly inflated row is the row's root, so the
            // item layout is returned.
            case Location:
                helpImageViewItem.setImageResource(R.drawable.ico_location);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_location_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_location_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case PersonalEmails:
                helpImageViewItem.setImageResource(R.drawable.ico_email);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_personal_email_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_personal_email_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case PersonalContacts:
                helpImageViewItem.setImageResource(R.drawable.ico_contatcs);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_personal_contacts_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_personal_contacts_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case Photos:
                helpImageViewItem.setImageResource(R.drawable.ico_photos);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_photos_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_photos_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case TextMessage:
                helpImageViewItem.setImageResource(R.drawable.ico_text_message);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_text_vm_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_text_vm_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case BrowsingHistory:
                helpImageViewItem.setImageResource(R.drawable.ico_browsing_history);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_browsing_history_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_browsing_history_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case PersonalApps:
                helpImageViewItem.setImageResource(R.drawable.ico_apps);
                titleTextItemView.setText(R.string.pre_enrollment_help_private_personal_apps_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_private_personal_apps_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            // From here on titles and descriptions come from the company-access strings instead of
            // the private ones; WorkApps reuses the same apps icon as PersonalApps.
            case DeviceDetails:
                helpImageViewItem.setImageResource(R.drawable.ico_phone);
                titleTextItemView.setText(R.string.pre_enrollment_help_company_access_device_detail_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_company_access_device_detail_description);
                rowView = helpImageViewItem.getRootView();
                break;
            case WorkApps:
                helpImageViewItem.setImageResource(R.drawable.ico_apps);
                titleTextItemView.setText(R.string.pre_enrollment_help_company_access_work_apps_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_company_access_work_apps_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            case StorageCapacity:
                helpImageViewItem.setImageResource(R.drawable.ico_storage);
                titleTextItemView.setText(R.string.pre_enrollment_help_company_access_storage_capacity_title);
                descriptionTextItemView.setText(R.string.pre_enrollment_help_company_access_storage_capacity_detail);
                rowView = helpImageViewItem.getRootView();
                break;
            // Any value not listed above makes getView return null instead of a view.
            default:
                rowView = null;
        }

        return rowView;
    }
}
