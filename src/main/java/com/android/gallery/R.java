package com.android.gallery;

public final class R {
    public static final class array {
        public static final int pref_gallery_size_choices=0x7f060000;
        public static final int pref_gallery_size_values=0x7f060001;
        
        public static final int pref_gallery_sort_choices=0x7f060002;
        public static final int pref_gallery_sort_values=0x7f060003;
        
        public static final int pref_gallery_slideshow_interval_choices=0x7f060004;
        public static final int pref_gallery_slideshow_interval_values=0x7f060005;
        
        public static final int pref_gallery_slideshow_transition_choices=0x7f060006;
        public static final int pref_gallery_slideshow_transition_values=0x7f060007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int plus=0x7f02001e; 
        public static final int fartcloud=0x7f02000d; 
        public static final int facebook_icon= 0x7f02000b;
        public static final int facebook_icon_lovebirds= 0x7f02000c;
        public static final int male_lovebird_wings= 0x7f02001b;
        public static final int female_lovebird_wings= 0x7f020010;
        public static final int rose= 0x7f020020;
        public static final int heart= 0x7f020014;
        public static final int cloud= 0x7f020009;
        public static final int sun= 0x7f020022;
        public static final int left_branch= 0x7f020017;
        public static final int right_branch= 0x7f02001f;
        public static final int male_lovebird_torso= 0x7f02001a;
        public static final int female_lovebird_torso= 0x7f02000f;
        public static final int beak_top= 0x7f020002;
        public static final int beak_bottom= 0x7f020001;        
        public static final int lovebird_feet= 0x7f020018;
        public static final int female_lovebird_head= 0x7f02000e;
        public static final int male_lovebird_head= 0x7f020019;
        public static final int testdot= 0x7f020023;
        public static final int beaktop_female= 0x7f020004;
 		public static final int beakbottom_female= 0x7f020003;
 		public static final int skullcrossbones= 0x7f020021;
 		public static final int gun= 0x7f020013;
 		public static final int musicalnote= 0x7f02001c;
 		public static final int ground= 0x7f020012;
 		
        public static final int close= 0x7f020008;
        public static final int thumbnail= 0x7f020024;
        public static final int delete_icon= 0x7f02000a;
        public static final int folder_icon= 0x7f020011;
        public static final int icon= 0x7f020015;
        public static final int applocked= 0x7f020000;
        public static final int camera_icon= 0x7f020007;
        public static final int indicator_autocrop= 0x7f020016;
        public static final int no_image= 0x7f02001d; 
        
        public static final int camera_crop_width= 0x7f020006;
        public static final int camera_crop_height= 0x7f020005;
    }

    public static final class id {        
        public static final int RelativeLayout1= 0x7f080000;
        public static final int imageView1= 0x7f080002;
        public static final int textView1= 0x7f080003;
        public static final int image=0x7f08000e;
        public static final int save=0x7f08000f;
        public static final int discard=0x7f080010;
        public static final int  delete_icon= 0x7f08000c;
        public static final int delete_text= 0x7f08000d;
        public static final int tv_name= 0x7f080012;
        public static final int  iv_icon= 0x7f080011;
        
        public static final int camera_icon= 0x7f080007;
        public static final int camera_text= 0x7f080006;
        public static final int facebook_icon= 0x7f080008;
        public static final int facebook_text= 0x7f08000b;
        public static final int folder_icon= 0x7f080009;
        public static final int folder_text= 0x7f08000a;
        
        public static final int title= 0x7f080014;
        public static final int gridview= 0x7f080013;
        public static final int chooseSourceTitle= 0x7f080005;
        public static final int buyBtn= 0x7f080004;
        public static final int applockedID= 0x7f080001;
        
        //WALLPAPER
        public static final int leftFaceText= 0x7f080017;
        public static final int rightFaceImage= 0x7f080015;
        public static final int leftFaceImage= 0x7f080016;
        public static final int rightFaceText= 0x7f080018;
    }
    public static final class layout {
        public static final int main=0x7f030007;
        public static final int cropimage=0x7f030003;
        public static final int cropoption=0x7f030004;
        public static final int displayfacebookimages=0x7f030005; 
        
        public static final int settings=0x7f030009;
        public static final int listbutton=0x7f030006;    
        public static final int choosesource=0x7f030002;
        public static final int blank=0x7f030001;
        public static final int applockeddisplay=0x7f030000;
        
        //WALLPAPER
        public static final int selectfaceside= 0x7f030008;

    }
    public static final class string {
        public static final int all_images=0x7f050000;
        public static final int all_videos=0x7f050001;
        public static final int apiLevel=0x7f05007a;
        public static final int appDescription=0x7f05007c;
        public static final int appImageHTTPAddress=0x7f050079;
        public static final int appMarketAddress=0x7f050078;
        public static final int appName=0x7f05007b;
        public static final int buy=0x7f050095;
        public static final int buyThisApp=0x7f050091;
        public static final int buyThisAppNow=0x7f050094;
        public static final int camera_attach=0x7f050026;
        public static final int camera_cancel=0x7f050027;
        public static final int camera_crop=0x7f050028;
        public static final int camera_label=0x7f050002;
        public static final int camera_pick_wallpaper=0x7f05002d;
        public static final int camera_play=0x7f050025;
        public static final int camera_set=0x7f050024;
        public static final int camera_setas_wallpaper=0x7f05002e;
        public static final int camera_share=0x7f050023;
        public static final int camera_toss=0x7f050022;
        public static final int camerasettings=0x7f050045;
        public static final int capture_picture=0x7f05001a;
        public static final int capture_video=0x7f05001b;
        public static final int choseImageSource=0x7f05007d;
        public static final int confirm_delete_message=0x7f05001f;
        public static final int confirm_delete_multiple_message=0x7f050021;
        public static final int confirm_delete_title=0x7f05001e;
        public static final int confirm_delete_video_message=0x7f050020;
        public static final int context_menu_header=0x7f050060;
        public static final int crop_discard_text=0x7f05001d;
        public static final int crop_label=0x7f050008;
        public static final int crop_save_text=0x7f05001c;
        public static final int default_value_pref_gallery_size=0x7f050034;
        public static final int default_value_pref_gallery_slideshow_interval=0x7f05003c;
        public static final int default_value_pref_gallery_slideshow_transition=0x7f050040;
        public static final int default_value_pref_gallery_sort=0x7f050038;
        public static final int deleteFile=0x7f050080;
        public static final int delete_images_message=0x7f050077;
        public static final int details=0x7f050013;
        public static final int details_bit_rate=0x7f050056;
        public static final int details_codec=0x7f050057;
        public static final int details_date_taken=0x7f050054;
        public static final int details_dimension_x=0x7f050059;
        public static final int details_duration=0x7f050053;
        public static final int details_file_size=0x7f05004b;
        public static final int details_format=0x7f050058;
        public static final int details_fps=0x7f05005c;
        public static final int details_frame_rate=0x7f050055;
        public static final int details_hms=0x7f05005b;
        public static final int details_image_latitude=0x7f050050;
        public static final int details_image_location=0x7f050052;
        public static final int details_image_longitude=0x7f050051;
        public static final int details_image_make=0x7f05004d;
        public static final int details_image_model=0x7f05004e;
        public static final int details_image_resolution=0x7f05004c;
        public static final int details_image_whitebalance=0x7f05004f;
        public static final int details_kbps=0x7f05005d;
        public static final int details_mbps=0x7f05005e;
        public static final int details_ms=0x7f05005a;
        public static final int details_ok=0x7f05005f;
        public static final int details_panel_title=0x7f05004a;
        public static final int downloadingFacebookPhotos=0x7f05008b;
        public static final int facebook=0x7f050087;
        public static final int facebookLoginFailed=0x7f05008d;
        public static final int facebookLoginSuccess=0x7f05008c;
        public static final int facebookPictureLike=0x7f050088;
        public static final int facebookTextLike=0x7f050089;
        public static final int file_info_title=0x7f050072;
        public static final int gadget_title=0x7f050071;
        public static final int gallery_camera_bucket_name=0x7f050005;
        public static final int gallery_camera_media_bucket_name=0x7f050007;
        public static final int gallery_camera_videos_bucket_name=0x7f050006;
        public static final int gallery_label=0x7f050004;
        public static final int gallery_picker_label=0x7f050003;
        public static final int getFaces=0x7f050082;
        public static final int getFacesSummery=0x7f050083;
        public static final int getFile=0x7f05007f;
        public static final int image_gallery_NoImageView_text=0x7f050046;
        public static final int leftFace=0x7f050085;
        public static final int likeTelvoRio=0x7f050084;
        public static final int likeconfirmed=0x7f05008e;
        public static final int loading_video=0x7f05006c;
        public static final int locked=0x7f050092;
        public static final int logoutFacebook=0x7f050090;
        public static final int logoutFacebookConfirmed=0x7f05008f;
        public static final int movieviewlabel=0x7f05006b;
        public static final int multiface_crop_help=0x7f050062;
        public static final int multiselect=0x7f050019;
        public static final int multiselect_cancel=0x7f050076;
        public static final int multiselect_delete=0x7f050075;
        public static final int multiselect_share=0x7f050074;
        public static final int noInternet=0x7f05008a;
        public static final int no_location_image=0x7f050049;
        public static final int no_storage=0x7f05000c;
        public static final int no_way_to_share=0x7f05002b;
        public static final int no_way_to_share_image=0x7f050029;
        public static final int no_way_to_share_video=0x7f05002a;
        public static final int not_enough_space=0x7f05000d;
        public static final int photos_gallery_title=0x7f050063;
        public static final int pick_photos_gallery_title=0x7f050064;
        public static final int pick_videos_gallery_title=0x7f050066;
        public static final int pref_gallery_category=0x7f05002f;
        public static final int pref_gallery_confirm_delete_summary=0x7f050048;
        public static final int pref_gallery_confirm_delete_title=0x7f050047;
        public static final int pref_gallery_size_dialogtitle=0x7f050033;
        public static final int pref_gallery_size_summary=0x7f050032;
        public static final int pref_gallery_size_title=0x7f050031;
        public static final int pref_gallery_slideshow_interval_dialogtitle=0x7f05003b;
        public static final int pref_gallery_slideshow_interval_summary=0x7f05003a;
        public static final int pref_gallery_slideshow_interval_title=0x7f050039;
        public static final int pref_gallery_slideshow_repeat_summary=0x7f050042;
        public static final int pref_gallery_slideshow_repeat_title=0x7f050041;
        public static final int pref_gallery_slideshow_shuffle_summary=0x7f050044;
        public static final int pref_gallery_slideshow_shuffle_title=0x7f050043;
        public static final int pref_gallery_slideshow_transition_dialogtitle=0x7f05003f;
        public static final int pref_gallery_slideshow_transition_summary=0x7f05003e;
        public static final int pref_gallery_slideshow_transition_title=0x7f05003d;
        public static final int pref_gallery_sort_dialogtitle=0x7f050037;
        public static final int pref_gallery_sort_summary=0x7f050036;
        public static final int pref_gallery_sort_title=0x7f050035;
        public static final int pref_slideshow_category=0x7f050030;
        public static final int preferences_label=0x7f05000a;
        public static final int preparing_sd=0x7f05000e;
        public static final int resume_playing_message=0x7f05006e;
        public static final int resume_playing_restart=0x7f050070;
        public static final int resume_playing_resume=0x7f05006f;
        public static final int resume_playing_title=0x7f05006d;
        public static final int rightFace=0x7f050086;
        public static final int rotate=0x7f050015;
        public static final int rotate_left=0x7f050016;
        public static final int rotate_right=0x7f050017;
        public static final int runningFaceDetection=0x7f050011;
        public static final int savingImage=0x7f050010;
        public static final int selectFaces=0x7f050081;
        public static final int sendImage=0x7f050067;
        public static final int sendVideo=0x7f050069;
        public static final int send_media_files=0x7f05006a;
        public static final int setImage=0x7f050068;
        public static final int show_on_map=0x7f050014;
        public static final int slide_show=0x7f050018;
        public static final int takePhoto=0x7f05007e;
        public static final int thisAppIsLocked=0x7f050093;
        public static final int video_context_menu_header=0x7f050061;
        public static final int video_exceed_mms_limit=0x7f050073;
        public static final int video_play=0x7f05002c;
        public static final int videos_gallery_title=0x7f050065;
        public static final int view=0x7f050012;
        public static final int view_label=0x7f050009;
        public static final int wait=0x7f05000b;
        public static final int wallpaper=0x7f05000f;
    }
    public static final class style {
        public static final int croptext=0x7f070000;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
