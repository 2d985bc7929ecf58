package com.q1.sdk.customer.server.data.v1;

/**
 * Instances are created only through PageParamBuilder, because the class exposes getters only. The
 * defaults are type Def, showMoment ALWAYS, selectIndex 0, and null strings.
 */
public class PageParam {
    private PageType type = PageType.Def;
    private  MomentType showMoment = MomentType.ALWAYS;
    private  int selectIndex;
    private String storyNodeUserSay;
    private String welcomeHelpTip;
    private String title;

    //是否一直展示在人工客服按钮
    private boolean alwaysShowHumanSupportButtonInBotPage;

    public PageType getType() {
        return type;
    }

    public MomentType getShowMoment() {
        return showMoment;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getStoryNodeUserSay() {
        return storyNodeUserSay;
    }


    public String getWelcomeHelpTip() {
        return welcomeHelpTip;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAlwaysShowHumanSupportButtonInBotPage() {
        return alwaysShowHumanSupportButtonInBotPage;
    }

    public enum PageType{
        //默认类型
        Def(0),
        //机器人服务
        Robot(1),
        //人工服务
        Manual(2),
        //关怀服务
        Care(3)
        ;

        private final int type;
        PageType(int type)
        {
            this.type = type;
        }
        public int getType()
        {
            return this.type;
        }
        /**
         * Unknown codes fall back to Def, so the mapping loses information: fundType(7).getType()
         * returns 0, not 7.
         */
        public static PageType fundType(int type) {
            switch (type) {
                case 0:
                    return Def;
                case 1:
                    return Robot;
                case 2:
                    return Manual;
                case 3:
                    return Care;
                default:
                    return Def;
            }
        }
    }
    /**
     * The builder defaults mirror PageParam's own defaults. The setters do no checks, so
     * type(null) or showMoment(null) reaches the built object as null.
     */
    public static final class PageParamBuilder {
        private PageType type = PageType.Def;
        private MomentType showMoment = MomentType.ALWAYS;
        private int selectIndex;
        private String storyNodeUserSay;
        private String welcomeHelpTip;
        private String title;
        private boolean alwaysShowHumanSupportButtonInBotPage;

        public PageParamBuilder(){

        }

        public PageParamBuilder type(PageType type) {
            this.type = type;
            return this;
        }

        public PageParamBuilder showMoment(MomentType showMoment) {
            this.showMoment = showMoment;
            return this;
        }

        public PageParamBuilder selectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            return this;
        }

        public PageParamBuilder storyNodeUserSay(String storyNodeUserSay) {
            this.storyNodeUserSay = storyNodeUserSay;
            return this;
        }

        public PageParamBuilder welcomeHelpTip(String welcomeHelpTip) {
            this.welcomeHelpTip = welcomeHelpTip;
            return this;
        }

        public PageParamBuilder title(String title) {
            this.title = title;
            return this;
        }


        public PageParamBuilder alwaysShowHumanSupportButtonInBotPage(boolean alwaysShowHumanSupportButtonInBotPage) {
            this.alwaysShowHumanSupportButtonInBotPage = alwaysShowHumanSupportButtonInBotPage;
            return this;
        }

        /**
         * Each call returns a new PageParam, so changing the builder afterwards does not affect
         * objects already built.
         */
        public PageParam build() {
            PageParam pageParam = new PageParam();
            pageParam.storyNodeUserSay = this.storyNodeUserSay;
            pageParam.alwaysShowHumanSupportButtonInBotPage = this.alwaysShowHumanSupportButtonInBotPage;
            pageParam.showMoment = this.showMoment;
            pageParam.type = this.type;
            pageParam.selectIndex = this.selectIndex;
            pageParam.welcomeHelpTip = this.welcomeHelpTip;
            pageParam.title = this.title;
            return pageParam;
        }
    }

    public enum MomentType {

        //一直都显示
        ALWAYS(0),
        //进入某一个页面之前（未进入时就可以显示）
        NotVisible(1),
        //进入某一个页面可见（详情等操作）到离开这个页面
        Details(2),
        //进入某一个页面之后
        AfterVisible(3);


        private final int type;

        MomentType(int type) {
            this.type = type;
        }

        public int getType()
        {
            return this.type;
        }

        /**
         * Any code outside 0 to 3 becomes ALWAYS. For example, fundType(-1) returns ALWAYS, whose
         * getType() is 0.
         */
        public static MomentType fundType(int type) {
            switch(type) {
                case 0:
                    return ALWAYS;
                case 1:
                    return NotVisible;
                case 2:
                    return Details;
                case 3:
                    return AfterVisible;
                default:
                    return ALWAYS;
            }
        }
    }
}
