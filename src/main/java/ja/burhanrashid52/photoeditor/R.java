package ja.burhanrashid52.photoeditor;

/**
 * Resource class of Java Android Photo Editior
 */
public final class R {

    // Constructor:
    private R() {}

    public static final class attr {

        public static int photo_src=0x7f03038a;

        // Constructor:
        private attr() {}
    }

    public static final class drawable{

        public static int ic_remove=0x7f0700a2;
        public static int rounded_border_tv=0x7f0700f0;

        private drawable() {}

    }

    public static final class id{

        public static int frmBorder=0x7f0800fb;
        public static int imgPhotoEditorClose=0x7f08011a;
        public static int imgPhotoEditorImage=0x7f08011b;
        public static int tvPhotoEditorText=0x7f080268;

        private id() {}

    }

    public static final class layout{

        public static int view_photo_editor_image=0x7f0b0090;
        public static int view_photo_editor_text=0x7f0b0091;

        private layout() {}

    }


     public static final class styleable {
        public static int[] PhotoEditorView = {0x7f03038a};
        public static int PhotoEditorView_photo_src = 0;

        private styleable() {}
    }

}
