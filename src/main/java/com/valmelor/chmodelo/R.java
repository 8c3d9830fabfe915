package com.valmelor.chmodelo;

public final class R {
  private R() {}

  public static final class anim {
    public static final int enter_from_left = 0x7f01001c;

    public static final int enter_from_right = 0x7f01001d;

    public static final int exit_to_left = 0x7f01001e;

    public static final int exit_to_right = 0x7f01001f;

    public static final int fade_in = 0x7f010020;

    public static final int fade_out = 0x7f010021;

    public static final int left_in = 0x7f010023;

    public static final int left_out = 0x7f010024;

    public static final int nothing = 0x7f010028;

    public static final int slide_in_down = 0x7f010029;

    public static final int slide_in_right = 0x7f01002a;

    public static final int slide_in_up = 0x7f01002b;

    public static final int slide_out_down = 0x7f01002c;

    public static final int slide_out_left = 0x7f01002d;

    public static final int slide_out_up = 0x7f01002e;

    private anim() {}
  }

  public static final class color {
    public static final int Abr = 0x7f050000;

    public static final int Ago = 0x7f050001;

    public static final int Bronce = 0x7f050002;

    public static final int Brown = 0x7f050003;

    public static final int Diamante = 0x7f050004;

    public static final int Dic = 0x7f050005;

    public static final int Ene = 0x7f050006;

    public static final int Feb = 0x7f050007;

    public static final int Gray = 0x7f050008;

    public static final int Gris = 0x7f050009;

    public static final int GrisDefault = 0x7f05000a;

    public static final int Grisb = 0x7f05000b;

    public static final int Grisc = 0x7f05000c;

    public static final int Grisd = 0x7f05000d;

    public static final int Grise = 0x7f05000e;

    public static final int Grisf = 0x7f05000f;

    public static final int Grisg = 0x7f050010;

    public static final int Grish = 0x7f050011;

    public static final int Grisi = 0x7f050012;

    public static final int Jul = 0x7f050013;

    public static final int Jun = 0x7f050014;

    public static final int Mar = 0x7f050015;

    public static final int May = 0x7f050016;

    public static final int Nov = 0x7f050017;

    public static final int Oct = 0x7f050018;

    public static final int OrangeRank = 0x7f050019;

    public static final int Oro = 0x7f05001a;

    public static final int Plata = 0x7f05001b;

    public static final int Red = 0x7f05001c;

    public static final int Sep = 0x7f05001d;

    public static final int Slade = 0x7f05001e;

    public static final int Tipo1 = 0x7f05001f;

    public static final int Tipo1p = 0x7f050020;

    public static final int Tipo2 = 0x7f050021;

    public static final int Tipo2p = 0x7f050022;

    public static final int Tipo3 = 0x7f050023;

    public static final int Tipo3p = 0x7f050024;

    public static final int Tipo4 = 0x7f050025;

    public static final int Tipo4p = 0x7f050026;

    public static final int Yellow = 0x7f050027;

    public static final int Yelowb = 0x7f050028;

    public static final int black = 0x7f05004a;

    public static final int blue = 0x7f05004b;

    public static final int clearbluethree = 0x7f050059;

    public static final int colorAccent = 0x7f05005a;

    public static final int colorGreen = 0x7f05005b;

    public static final int colorPrimary = 0x7f05005c;

    public static final int colorPrimaryDark = 0x7f05005d;

    public static final int dark_blue = 0x7f050069;

    public static final int dark_blue_b = 0x7f05006a;

    public static final int dark_blue_c = 0x7f05006b;

    public static final int dark_blue_d = 0x7f05006c;

    public static final int macaron = 0x7f0501db;

    public static final int orange = 0x7f050279;

    public static final int pumpkin = 0x7f050282;

    public static final int purple_200 = 0x7f050283;

    public static final int purple_500 = 0x7f050284;

    public static final int purple_700 = 0x7f050285;

    public static final int red = 0x7f050287;

    public static final int teal_200 = 0x7f050294;

    public static final int teal_700 = 0x7f050295;

    public static final int white = 0x7f05029b;

    private color() {}
  }

  public static final class drawable {
    public static final int abril = 0x7f070056;

    public static final int agosto = 0x7f070057;

    public static final int atras = 0x7f070058;

    public static final int back_black = 0x7f07005b;

    public static final int back_blue_17 = 0x7f07005c;

    public static final int back_blue_28 = 0x7f07005d;

    public static final int back_blue_dark = 0x7f07005e;

    public static final int back_blue_dark_17 = 0x7f07005f;

    public static final int back_blue_dark_17b = 0x7f070060;

    public static final int back_blue_dark_17c = 0x7f070061;

    public static final int back_blue_dark_8 = 0x7f070062;

    public static final int back_blue_dark_b = 0x7f070063;

    public static final int back_blue_round = 0x7f070064;

    public static final int back_blue_roundb = 0x7f070065;

    public static final int back_buscar = 0x7f070066;

    public static final int back_button_black = 0x7f070067;

    public static final int back_button_blue = 0x7f070068;

    public static final int back_button_blue_dark = 0x7f070069;

    public static final int back_button_gray = 0x7f07006a;

    public static final int back_button_grisb = 0x7f07006b;

    public static final int back_button_transparent = 0x7f07006c;

    public static final int back_card_gray = 0x7f07006d;

    public static final int back_card_white = 0x7f07006e;

    public static final int back_card_whiteb = 0x7f07006f;

    public static final int back_exp = 0x7f070070;

    public static final int back_gray = 0x7f070071;

    public static final int back_gray_10 = 0x7f070072;

    public static final int back_gray_8 = 0x7f070073;

    public static final int back_gray_round = 0x7f070074;

    public static final int back_green_24 = 0x7f070075;

    public static final int back_gris_16 = 0x7f070076;

    public static final int back_grise = 0x7f070077;

    public static final int back_image_gray = 0x7f070078;

    public static final int back_period = 0x7f070079;

    public static final int back_period_b = 0x7f07007a;

    public static final int back_red_16 = 0x7f07007b;

    public static final int back_tab = 0x7f07007c;

    public static final int back_white = 0x7f07007d;

    public static final int back_white_18 = 0x7f07007e;

    public static final int back_white_28 = 0x7f07007f;

    public static final int back_white_32 = 0x7f070080;

    public static final int back_white_b = 0x7f070081;

    public static final int back_white_c = 0x7f070082;

    public static final int back_yellow = 0x7f070083;

    public static final int back_yellow_8 = 0x7f070084;

    public static final int background_gray = 0x7f070085;

    public static final int background_left_dw = 0x7f070086;

    public static final int background_left_dw_b = 0x7f070087;

    public static final int background_tipo1 = 0x7f070088;

    public static final int background_white = 0x7f070089;

    public static final int botella = 0x7f07008a;

    public static final int botella_corona = 0x7f07008b;

    public static final int bronce = 0x7f07008c;

    public static final int button_red = 0x7f070095;

    public static final int button_white = 0x7f070096;

    public static final int button_yellow = 0x7f070097;

    public static final int car = 0x7f070098;

    public static final int car_black = 0x7f070099;

    public static final int cat = 0x7f07009a;

    public static final int cat_b = 0x7f07009b;

    public static final int circle_shape = 0x7f07009c;

    public static final int circular_progress_bar = 0x7f07009d;

    public static final int copa = 0x7f0700b1;

    public static final int copa_rank_b = 0x7f0700b2;

    public static final int culiacan = 0x7f0700b3;

    public static final int default_dot = 0x7f0700b4;

    public static final int default_tab = 0x7f0700b5;

    public static final int diamante = 0x7f0700bb;

    public static final int diamante_b = 0x7f0700bc;

    public static final int diciembre = 0x7f0700bd;

    public static final int dot_selector = 0x7f0700be;

    public static final int edit = 0x7f0700bf;

    public static final int edittext_white = 0x7f0700c0;

    public static final int edo_cuenta = 0x7f0700c1;

    public static final int edo_cuenta_b = 0x7f0700c2;

    public static final int enero = 0x7f0700c3;

    public static final int est = 0x7f0700c4;

    public static final int est_b = 0x7f0700c5;

    public static final int febrero = 0x7f0700c6;

    public static final int fondo = 0x7f0700c7;

    public static final int frame1 = 0x7f0700c8;

    public static final int frame10 = 0x7f0700c9;

    public static final int frame11 = 0x7f0700ca;

    public static final int frame12 = 0x7f0700cb;

    public static final int frame13 = 0x7f0700cc;

    public static final int frame14 = 0x7f0700cd;

    public static final int frame15 = 0x7f0700ce;

    public static final int frame16 = 0x7f0700cf;

    public static final int frame17 = 0x7f0700d0;

    public static final int frame18 = 0x7f0700d1;

    public static final int frame19 = 0x7f0700d2;

    public static final int frame2 = 0x7f0700d3;

    public static final int frame20 = 0x7f0700d4;

    public static final int frame21 = 0x7f0700d5;

    public static final int frame22 = 0x7f0700d6;

    public static final int frame23 = 0x7f0700d7;

    public static final int frame24 = 0x7f0700d8;

    public static final int frame25 = 0x7f0700d9;

    public static final int frame26 = 0x7f0700da;

    public static final int frame27 = 0x7f0700db;

    public static final int frame28 = 0x7f0700dc;

    public static final int frame29 = 0x7f0700dd;

    public static final int frame3 = 0x7f0700de;

    public static final int frame30 = 0x7f0700df;

    public static final int frame31 = 0x7f0700e0;

    public static final int frame32 = 0x7f0700e1;

    public static final int frame33 = 0x7f0700e2;

    public static final int frame34 = 0x7f0700e3;

    public static final int frame35 = 0x7f0700e4;

    public static final int frame36 = 0x7f0700e5;

    public static final int frame37 = 0x7f0700e6;

    public static final int frame38 = 0x7f0700e7;

    public static final int frame39 = 0x7f0700e8;

    public static final int frame4 = 0x7f0700e9;

    public static final int frame40 = 0x7f0700ea;

    public static final int frame41 = 0x7f0700eb;

    public static final int frame42 = 0x7f0700ec;

    public static final int frame43 = 0x7f0700ed;

    public static final int frame44 = 0x7f0700ee;

    public static final int frame45 = 0x7f0700ef;

    public static final int frame46 = 0x7f0700f0;

    public static final int frame47 = 0x7f0700f1;

    public static final int frame48 = 0x7f0700f2;

    public static final int frame49 = 0x7f0700f3;

    public static final int frame5 = 0x7f0700f4;

    public static final int frame50 = 0x7f0700f5;

    public static final int frame51 = 0x7f0700f6;

    public static final int frame52 = 0x7f0700f7;

    public static final int frame53 = 0x7f0700f8;

    public static final int frame54 = 0x7f0700f9;

    public static final int frame55 = 0x7f0700fa;

    public static final int frame56 = 0x7f0700fb;

    public static final int frame57 = 0x7f0700fc;

    public static final int frame58 = 0x7f0700fd;

    public static final int frame59 = 0x7f0700fe;

    public static final int frame6 = 0x7f0700ff;

    public static final int frame7 = 0x7f070100;

    public static final int frame8 = 0x7f070101;

    public static final int frame9 = 0x7f070102;

    public static final int gradient_menu = 0x7f070105;

    public static final int group = 0x7f070106;

    public static final int home = 0x7f070107;

    public static final int home_b = 0x7f070108;

    public static final int home_c = 0x7f070109;

    public static final int home_profile = 0x7f07010a;

    public static final int ic_close = 0x7f07010c;

    public static final int ic_launcher_background = 0x7f07010e;

    public static final int ic_launcher_foreground = 0x7f07010f;

    public static final int ic_search = 0x7f070117;

    public static final int icono = 0x7f070118;

    public static final int icono_b = 0x7f070119;

    public static final int icono_c = 0x7f07011a;

    public static final int icono_notificacion = 0x7f07011b;

    public static final int img0010 = 0x7f07011c;

    public static final int img0011 = 0x7f07011d;

    public static final int img0012 = 0x7f07011e;

    public static final int img0013 = 0x7f07011f;

    public static final int img0014 = 0x7f070120;

    public static final int img0015 = 0x7f070121;

    public static final int img0016 = 0x7f070122;

    public static final int img0017 = 0x7f070123;

    public static final int img0018 = 0x7f070124;

    public static final int img0019 = 0x7f070125;

    public static final int img0020 = 0x7f070126;

    public static final int img0021 = 0x7f070127;

    public static final int img0022 = 0x7f070128;

    public static final int img0023 = 0x7f070129;

    public static final int img0024 = 0x7f07012a;

    public static final int img0025 = 0x7f07012b;

    public static final int img0026 = 0x7f07012c;

    public static final int img0027 = 0x7f07012d;

    public static final int img0028 = 0x7f07012e;

    public static final int img0029 = 0x7f07012f;

    public static final int img0030 = 0x7f070130;

    public static final int img0031 = 0x7f070131;

    public static final int img0032 = 0x7f070132;

    public static final int img0033 = 0x7f070133;

    public static final int img0034 = 0x7f070134;

    public static final int img0035 = 0x7f070135;

    public static final int img0036 = 0x7f070136;

    public static final int img0037 = 0x7f070137;

    public static final int img0038 = 0x7f070138;

    public static final int img0039 = 0x7f070139;

    public static final int img0040 = 0x7f07013a;

    public static final int img0041 = 0x7f07013b;

    public static final int img0042 = 0x7f07013c;

    public static final int img0043 = 0x7f07013d;

    public static final int img0044 = 0x7f07013e;

    public static final int img0045 = 0x7f07013f;

    public static final int img0046 = 0x7f070140;

    public static final int img0047 = 0x7f070141;

    public static final int img0048 = 0x7f070142;

    public static final int img0049 = 0x7f070143;

    public static final int img0050 = 0x7f070144;

    public static final int img0051 = 0x7f070145;

    public static final int img0052 = 0x7f070146;

    public static final int img0053 = 0x7f070147;

    public static final int img0054 = 0x7f070148;

    public static final int img0055 = 0x7f070149;

    public static final int img0056 = 0x7f07014a;

    public static final int img0057 = 0x7f07014b;

    public static final int img0058 = 0x7f07014c;

    public static final int img0059 = 0x7f07014d;

    public static final int img0060 = 0x7f07014e;

    public static final int img0061 = 0x7f07014f;

    public static final int img0062 = 0x7f070150;

    public static final int img0063 = 0x7f070151;

    public static final int img0064 = 0x7f070152;

    public static final int img0065 = 0x7f070153;

    public static final int img0066 = 0x7f070154;

    public static final int img0067 = 0x7f070155;

    public static final int img0068 = 0x7f070156;

    public static final int img0069 = 0x7f070157;

    public static final int img007 = 0x7f070158;

    public static final int img0070 = 0x7f070159;

    public static final int img0071 = 0x7f07015a;

    public static final int img0072 = 0x7f07015b;

    public static final int img008 = 0x7f07015c;

    public static final int img009 = 0x7f07015d;

    public static final int img_above = 0x7f07015e;

    public static final int img_acumulados = 0x7f07015f;

    public static final int img_add_carrito = 0x7f070160;

    public static final int img_advertencia = 0x7f070161;

    public static final int img_back = 0x7f070162;

    public static final int img_back_b = 0x7f070163;

    public static final int img_buscar = 0x7f070164;

    public static final int img_camara = 0x7f070165;

    public static final int img_canjeados = 0x7f070166;

    public static final int img_carr = 0x7f070167;

    public static final int img_carrito = 0x7f070168;

    public static final int img_categories = 0x7f070169;

    public static final int img_close = 0x7f07016a;

    public static final int img_closeb = 0x7f07016b;

    public static final int img_comp = 0x7f07016c;

    public static final int img_compb = 0x7f07016d;

    public static final int img_default = 0x7f07016e;

    public static final int img_detail = 0x7f07016f;

    public static final int img_disponibles = 0x7f070170;

    public static final int img_editar = 0x7f070171;

    public static final int img_email = 0x7f070172;

    public static final int img_estado = 0x7f070173;

    public static final int img_exp = 0x7f070174;

    public static final int img_eye = 0x7f070175;

    public static final int img_false = 0x7f070176;

    public static final int img_false_b = 0x7f070177;

    public static final int img_filtro = 0x7f070178;

    public static final int img_filtrob = 0x7f070179;

    public static final int img_hist_b = 0x7f07017a;

    public static final int img_home = 0x7f07017b;

    public static final int img_home_b = 0x7f07017c;

    public static final int img_info = 0x7f07017d;

    public static final int img_llave = 0x7f07017e;

    public static final int img_meta = 0x7f07017f;

    public static final int img_metas = 0x7f070180;

    public static final int img_modificar = 0x7f070181;

    public static final int img_more = 0x7f070182;

    public static final int img_no_eye = 0x7f070183;

    public static final int img_not = 0x7f070184;

    public static final int img_ok = 0x7f070185;

    public static final int img_perfil = 0x7f070186;

    public static final int img_perfil_b = 0x7f070187;

    public static final int img_pos = 0x7f070188;

    public static final int img_preg = 0x7f070189;

    public static final int img_preg_b = 0x7f07018a;

    public static final int img_previa = 0x7f07018b;

    public static final int img_producto = 0x7f07018c;

    public static final int img_regalo = 0x7f07018d;

    public static final int img_resumen = 0x7f07018e;

    public static final int img_settings = 0x7f07018f;

    public static final int img_sharp = 0x7f070190;

    public static final int img_sobre = 0x7f070191;

    public static final int img_splash = 0x7f070192;

    public static final int img_tarjeta = 0x7f070193;

    public static final int img_tel = 0x7f070194;

    public static final int img_terb = 0x7f070195;

    public static final int img_term = 0x7f070196;

    public static final int img_terms = 0x7f070197;

    public static final int img_title = 0x7f070198;

    public static final int img_total = 0x7f070199;

    public static final int img_true = 0x7f07019a;

    public static final int img_true_b = 0x7f07019b;

    public static final int img_ubicacion = 0x7f07019c;

    public static final int img_user = 0x7f07019d;

    public static final int img_user_b = 0x7f07019e;

    public static final int img_user_c = 0x7f07019f;

    public static final int img_user_modelorama = 0x7f0701a0;

    public static final int julio = 0x7f0701a1;

    public static final int junio = 0x7f0701a2;

    public static final int land = 0x7f0701a3;

    public static final int left_edit = 0x7f0701a4;

    public static final int left_start = 0x7f0701a5;

    public static final int line_h_gray = 0x7f0701a6;

    public static final int line_orange = 0x7f0701a7;

    public static final int line_p_v = 0x7f0701a8;

    public static final int linehorizontal = 0x7f0701a9;

    public static final int loading = 0x7f0701aa;

    public static final int logo = 0x7f0701ab;

    public static final int logo_boton = 0x7f0701ac;

    public static final int logo_letra = 0x7f0701ad;

    public static final int logo_principal = 0x7f0701ae;

    public static final int logo_splash = 0x7f0701af;

    public static final int main = 0x7f0701b8;

    public static final int marzo = 0x7f0701b9;

    public static final int mask = 0x7f0701ba;

    public static final int mayo = 0x7f0701c5;

    public static final int menu = 0x7f0701c6;

    public static final int menu_b = 0x7f0701c7;

    public static final int next = 0x7f0701d3;

    public static final int not = 0x7f0701d4;

    public static final int not_b = 0x7f0701d5;

    public static final int notificacion_b = 0x7f0701d6;

    public static final int notificacion_image = 0x7f0701d7;

    public static final int notificaciones = 0x7f0701d8;

    public static final int notificaciones_b = 0x7f0701d9;

    public static final int notification = 0x7f0701da;

    public static final int noviembre = 0x7f0701e7;

    public static final int octubre = 0x7f0701e8;

    public static final int oro = 0x7f0701e9;

    public static final int oro_b = 0x7f0701ea;

    public static final int perfil = 0x7f0701eb;

    public static final int phone = 0x7f0701ec;

    public static final int plata = 0x7f0701ed;

    public static final int plata_b = 0x7f0701ee;

    public static final int premio = 0x7f0701ef;

    public static final int premio_b = 0x7f0701f0;

    public static final int rank = 0x7f0701f1;

    public static final int rank_b = 0x7f0701f2;

    public static final int red_dot = 0x7f0701f3;

    public static final int revo = 0x7f0701f4;

    public static final int rotate_line = 0x7f0701f5;

    public static final int salir = 0x7f0701f6;

    public static final int select_dot = 0x7f0701f7;

    public static final int select_dotb = 0x7f0701f8;

    public static final int select_tab = 0x7f0701f9;

    public static final int septiembre = 0x7f0701fa;

    public static final int start = 0x7f0701fb;

    public static final int user = 0x7f070200;

    private drawable() {}
  }

  public static final class font {
    public static final int abold = 0x7f080000;

    public static final int alight = 0x7f080001;

    public static final int aregular = 0x7f080002;

    public static final int bold = 0x7f080003;

    public static final int light = 0x7f080004;

    public static final int medium = 0x7f080005;

    public static final int mpblack = 0x7f080006;

    public static final int mpbold = 0x7f080007;

    public static final int mplight = 0x7f080008;

    public static final int mpregular = 0x7f080009;

    public static final int regular = 0x7f08000a;

    public static final int semibold = 0x7f08000b;

    private font() {}
  }

  public static final class id {
    public static final int Ace = 0x7f090001;

    public static final int Aceleradores = 0x7f090002;

    public static final int Aceptar = 0x7f090003;

    public static final int Acetxt = 0x7f090004;

    public static final int Alc = 0x7f090005;

    public static final int Alctxt = 0x7f090006;

    public static final int Aniotxt = 0x7f090007;

    public static final int Atras = 0x7f090008;

    public static final int Back = 0x7f09000b;

    public static final int Bestmonth = 0x7f09000c;

    public static final int Brfc = 0x7f09000d;

    public static final int BtAceptar = 0x7f09000e;

    public static final int BtActualizar = 0x7f09000f;

    public static final int BtCancelar = 0x7f090010;

    public static final int BtCclose = 0x7f090011;

    public static final int BtCompensation = 0x7f090012;

    public static final int BtContrasena = 0x7f090013;

    public static final int BtDireccion = 0x7f090014;

    public static final int BtTelefono = 0x7f090015;

    public static final int Btcanjear = 0x7f090016;

    public static final int Btcarrito = 0x7f090017;

    public static final int Btcerrar = 0x7f090018;

    public static final int Btconfirmar = 0x7f090019;

    public static final int Bteditar = 0x7f09001a;

    public static final int Bteliminar = 0x7f09001b;

    public static final int Bteliminarb = 0x7f09001c;

    public static final int Bteliminarc = 0x7f09001d;

    public static final int Btenviar = 0x7f09001e;

    public static final int Btmeta = 0x7f09001f;

    public static final int Btmodificar = 0x7f090020;

    public static final int Btok = 0x7f090021;

    public static final int Btresumen = 0x7f090022;

    public static final int Btsaber = 0x7f090023;

    public static final int Btselecciona = 0x7f090024;

    public static final int CTitulo = 0x7f090026;

    public static final int Cacumulados = 0x7f090027;

    public static final int Caja = 0x7f090028;

    public static final int Calle = 0x7f090029;

    public static final int Calletxt = 0x7f09002a;

    public static final int Camara = 0x7f09002b;

    public static final int CamaraDom = 0x7f09002c;

    public static final int CamaraIne = 0x7f09002d;

    public static final int Cancelar = 0x7f09002e;

    public static final int Canjear = 0x7f09002f;

    public static final int Cantidad = 0x7f090030;

    public static final int Carrito = 0x7f090031;

    public static final int Carrusel = 0x7f090032;

    public static final int Categorias = 0x7f090033;

    public static final int Cbdom = 0x7f090034;

    public static final int Cbine = 0x7f090035;

    public static final int Cbrfc = 0x7f090036;

    public static final int Ccanjeados = 0x7f090037;

    public static final int Cdisponibles = 0x7f090038;

    public static final int Cdom = 0x7f090039;

    public static final int Cerrar = 0x7f09003a;

    public static final int Cine = 0x7f09003b;

    public static final int City = 0x7f09003c;

    public static final int Citytxt = 0x7f09003d;

    public static final int Close = 0x7f09003e;

    public static final int Comentarios = 0x7f09003f;

    public static final int Compensacionl = 0x7f090040;

    public static final int Concepto = 0x7f090041;

    public static final int Confirmartxt = 0x7f090042;

    public static final int Cont = 0x7f090043;

    public static final int Cont2 = 0x7f090044;

    public static final int Contenedor = 0x7f090045;

    public static final int Contenedorb = 0x7f090046;

    public static final int Continuar = 0x7f090047;

    public static final int Contrasena = 0x7f090048;

    public static final int CorreoL = 0x7f090049;

    public static final int CorreoT = 0x7f09004a;

    public static final int Correotxt = 0x7f09004b;

    public static final int Cp = 0x7f09004c;

    public static final int Cptxt = 0x7f09004d;

    public static final int Crfc = 0x7f09004e;

    public static final int Csubtitulo = 0x7f09004f;

    public static final int Cuerpo = 0x7f090050;

    public static final int Curso = 0x7f090051;

    public static final int Cursob = 0x7f090052;

    public static final int Cursoc = 0x7f090053;

    public static final int Daz = 0x7f090054;

    public static final int Desc = 0x7f090055;

    public static final int DescT = 0x7f090056;

    public static final int Descripcion = 0x7f090057;

    public static final int Detalle = 0x7f090058;

    public static final int DireccionT = 0x7f090059;

    public static final int DireccionTb = 0x7f09005a;

    public static final int Direcciontxt = 0x7f09005b;

    public static final int Disponibles = 0x7f09005c;

    public static final int Dom = 0x7f09005d;

    public static final int Domt = 0x7f09005e;

    public static final int Dza = 0x7f09005f;

    public static final int EdoRecycler = 0x7f090060;

    public static final int Estado = 0x7f090061;

    public static final int Estadotxt = 0x7f090062;

    public static final int Fecha = 0x7f090064;

    public static final int Fechaf = 0x7f090065;

    public static final int Fechai = 0x7f090066;

    public static final int Filtro = 0x7f090067;

    public static final int FiltroImg = 0x7f090068;

    public static final int Finalizar = 0x7f090069;

    public static final int Guardar = 0x7f09006a;

    public static final int Guia = 0x7f09006b;

    public static final int Guiatxt = 0x7f09006c;

    public static final int Historicol = 0x7f09006d;

    public static final int Imageok = 0x7f09006e;

    public static final int Imageokc = 0x7f09006f;

    public static final int Img = 0x7f090070;

    public static final int ImgCatalog = 0x7f090071;

    public static final int ImgDiamante = 0x7f090072;

    public static final int ImgNivel = 0x7f090073;

    public static final int ImgNot = 0x7f090074;

    public static final int ImgOro = 0x7f090075;

    public static final int ImgPerfil = 0x7f090076;

    public static final int ImgPlata = 0x7f090077;

    public static final int ImgProduct = 0x7f090078;

    public static final int ImgPuntosD = 0x7f090079;

    public static final int ImgPuntosDi = 0x7f09007a;

    public static final int ImgPuntosDr = 0x7f09007b;

    public static final int ImgPuntosG = 0x7f09007c;

    public static final int ImgPuntosR = 0x7f09007d;

    public static final int ImgSplash = 0x7f09007e;

    public static final int Img_Bronce = 0x7f09007f;

    public static final int Imgcar = 0x7f090080;

    public static final int Imgcontrasena = 0x7f090081;

    public static final int Imgdefault = 0x7f090082;

    public static final int Imgdom = 0x7f090083;

    public static final int Imgine = 0x7f090084;

    public static final int Imgreg = 0x7f090085;

    public static final int Imgrfc = 0x7f090086;

    public static final int Indicador = 0x7f090087;

    public static final int Ine = 0x7f090088;

    public static final int Inet = 0x7f090089;

    public static final int Informacion = 0x7f09008a;

    public static final int Informacionimg = 0x7f09008b;

    public static final int Inicio = 0x7f09008c;

    public static final int Lcorreo = 0x7f09008d;

    public static final int Linedom = 0x7f09008e;

    public static final int Lineine = 0x7f09008f;

    public static final int Lista = 0x7f090090;

    public static final int Listd = 0x7f090091;

    public static final int Listo = 0x7f090092;

    public static final int Lmejor = 0x7f090093;

    public static final int Logro = 0x7f090094;

    public static final int Logrob = 0x7f090095;

    public static final int Logroc = 0x7f090096;

    public static final int Lpremios = 0x7f090097;

    public static final int Lregion = 0x7f090098;

    public static final int Ltotal = 0x7f090099;

    public static final int Mas = 0x7f09009b;

    public static final int Menos = 0x7f09009c;

    public static final int Menu = 0x7f09009d;

    public static final int Mes = 0x7f09009e;

    public static final int Meta = 0x7f09009f;

    public static final int MetaT = 0x7f0900a0;

    public static final int Metas = 0x7f0900a1;

    public static final int Metasl = 0x7f0900a2;

    public static final int Montivo = 0x7f0900a3;

    public static final int MontivoT = 0x7f0900a4;

    public static final int Monto = 0x7f0900a5;

    public static final int MontoT = 0x7f0900a6;

    public static final int Motivo = 0x7f0900a7;

    public static final int Msg = 0x7f0900a8;

    public static final int Nivel = 0x7f0900aa;

    public static final int Niveltxt = 0x7f0900ab;

    public static final int Niveltxt2 = 0x7f0900ac;

    public static final int Niveltxt3 = 0x7f0900ad;

    public static final int Niveltxt4 = 0x7f0900ae;

    public static final int Nombre = 0x7f0900af;

    public static final int NotificacionT = 0x7f0900b0;

    public static final int Notificaciones = 0x7f0900b1;

    public static final int Nuevatxt = 0x7f0900b2;

    public static final int Nume = 0x7f0900b3;

    public static final int Numero = 0x7f0900b4;

    public static final int NumeroT = 0x7f0900b5;

    public static final int Numetxt = 0x7f0900b6;

    public static final int Numi = 0x7f0900b7;

    public static final int Numitxt = 0x7f0900b8;

    public static final int Ocorreo = 0x7f0900b9;

    public static final int Olvide = 0x7f0900ba;

    public static final int Onombre = 0x7f0900bb;

    public static final int Opuesto = 0x7f0900bc;

    public static final int Osharp = 0x7f0900bd;

    public static final int Pacumulados = 0x7f0900be;

    public static final int PassL = 0x7f0900bf;

    public static final int Pcanjeados = 0x7f0900c0;

    public static final int Pdisponibles = 0x7f0900c1;

    public static final int Perfil = 0x7f0900c2;

    public static final int PeriodoT = 0x7f0900c3;

    public static final int PeriodoT2 = 0x7f0900c4;

    public static final int PeriodoT3 = 0x7f0900c5;

    public static final int PeriodoT4 = 0x7f0900c6;

    public static final int Pieza = 0x7f0900c7;

    public static final int Pimage = 0x7f0900c8;

    public static final int Porcentaje = 0x7f0900c9;

    public static final int Pq1 = 0x7f0900ca;

    public static final int Pq2 = 0x7f0900cb;

    public static final int Pq3 = 0x7f0900cc;

    public static final int Pq4 = 0x7f0900cd;

    public static final int Preguntas = 0x7f0900ce;

    public static final int Preguntasl = 0x7f0900cf;

    public static final int PremioT = 0x7f0900d0;

    public static final int ProductRecycler = 0x7f0900d1;

    public static final int Producto = 0x7f0900d2;

    public static final int Productos = 0x7f0900d3;

    public static final int Progreso = 0x7f0900d4;

    public static final int Progresob = 0x7f0900d5;

    public static final int Progresoc = 0x7f0900d6;

    public static final int Progresotxt = 0x7f0900d7;

    public static final int Puesto = 0x7f0900d8;

    public static final int PuestoT = 0x7f0900d9;

    public static final int Puestotxt = 0x7f0900da;

    public static final int Puntos = 0x7f0900db;

    public static final int PuntosD = 0x7f0900dc;

    public static final int PuntosDb = 0x7f0900dd;

    public static final int PuntosDi = 0x7f0900de;

    public static final int PuntosDitxtb = 0x7f0900df;

    public static final int PuntosDr = 0x7f0900e0;

    public static final int PuntosDrtxt = 0x7f0900e1;

    public static final int PuntosDtxt = 0x7f0900e2;

    public static final int PuntosDtxtb = 0x7f0900e3;

    public static final int PuntosG = 0x7f0900e4;

    public static final int PuntosGtxt = 0x7f0900e5;

    public static final int PuntosR = 0x7f0900e6;

    public static final int PuntosRtxt = 0x7f0900e7;

    public static final int Rank = 0x7f0900e8;

    public static final int RankRecycler = 0x7f0900e9;

    public static final int Rankt = 0x7f0900ea;

    public static final int Ranktxt = 0x7f0900eb;

    public static final int ReciclerCarrito = 0x7f0900ec;

    public static final int Referencia = 0x7f0900ed;

    public static final int Referenciatxt = 0x7f0900ee;

    public static final int Region = 0x7f0900ef;

    public static final int Registros = 0x7f0900f0;

    public static final int Salir = 0x7f0900f6;

    public static final int Scantidad = 0x7f0900f7;

    public static final int Scolonia = 0x7f0900f8;

    public static final int Scroll = 0x7f0900f9;

    public static final int Separador = 0x7f0900fa;

    public static final int Separadorb = 0x7f0900fb;

    public static final int Separadorc = 0x7f0900fc;

    public static final int Separadord = 0x7f0900fd;

    public static final int SharpT = 0x7f0900fe;

    public static final int Sharptxt = 0x7f0900ff;

    public static final int Siguiente = 0x7f090100;

    public static final int Siguienteb = 0x7f090101;

    public static final int Siguientec = 0x7f090102;

    public static final int Subtitulo = 0x7f090103;

    public static final int Subtitulob = 0x7f090104;

    public static final int TabEdo = 0x7f090107;

    public static final int TabLayout = 0x7f090108;

    public static final int TarjetaT = 0x7f090109;

    public static final int Tarjetatxt = 0x7f09010a;

    public static final int Telefono = 0x7f09010b;

    public static final int Telefonotxt = 0x7f09010c;

    public static final int TerminosImg = 0x7f09010d;

    public static final int Terminosl = 0x7f09010e;

    public static final int Terminostxt = 0x7f09010f;

    public static final int Texto = 0x7f090110;

    public static final int Titulo = 0x7f090111;

    public static final int Titulo2 = 0x7f090112;

    public static final int Tituloalert = 0x7f090113;

    public static final int Ventana = 0x7f090114;

    public static final int Vermeta = 0x7f090115;

    public static final int Vermetab = 0x7f090116;

    public static final int Vermetac = 0x7f090117;

    public static final int Version = 0x7f090118;

    public static final int Vpdom = 0x7f090119;

    public static final int Vpine = 0x7f09011a;

    public static final int atras = 0x7f090162;

    public static final int autocomplete = 0x7f090167;

    public static final int btBack = 0x7f090173;

    public static final int cardView2 = 0x7f090178;

    public static final int carusel = 0x7f09017a;

    public static final int constraintLayout = 0x7f090195;

    public static final int constraintLayout2 = 0x7f090196;

    public static final int constraintLayout3 = 0x7f090197;

    public static final int constraintLayout4 = 0x7f090198;

    public static final int constraintLayout5 = 0x7f090199;

    public static final int contenedor = 0x7f09019b;

    public static final int contenedorb = 0x7f09019c;

    public static final int factor = 0x7f0901d7;

    public static final int global = 0x7f0901eb;

    public static final int imageView10 = 0x7f090200;

    public static final int imageView11 = 0x7f090201;

    public static final int imageView12 = 0x7f090202;

    public static final int imageView14 = 0x7f090203;

    public static final int imageView15 = 0x7f090204;

    public static final int imageView16 = 0x7f090205;

    public static final int imageView17 = 0x7f090206;

    public static final int imageView18 = 0x7f090207;

    public static final int imageView19 = 0x7f090208;

    public static final int imageView20 = 0x7f090209;

    public static final int imageView21 = 0x7f09020a;

    public static final int imageView22 = 0x7f09020b;

    public static final int imageView23 = 0x7f09020c;

    public static final int imageView24 = 0x7f09020d;

    public static final int imageView25 = 0x7f09020e;

    public static final int imageView26 = 0x7f09020f;

    public static final int imageView27 = 0x7f090210;

    public static final int imageView28 = 0x7f090211;

    public static final int imageView30 = 0x7f090212;

    public static final int imageView31 = 0x7f090213;

    public static final int imageView32 = 0x7f090214;

    public static final int imageView33 = 0x7f090215;

    public static final int imageView4 = 0x7f090216;

    public static final int imageView5 = 0x7f090217;

    public static final int imageView6 = 0x7f090218;

    public static final int imageView7 = 0x7f090219;

    public static final int imageView8 = 0x7f09021a;

    public static final int imageView9 = 0x7f09021b;

    public static final int imgPager = 0x7f09021c;

    public static final int linearLayout = 0x7f090233;

    public static final int linearLayout3 = 0x7f090234;

    public static final int linearLayout4 = 0x7f090235;

    public static final int linearLayout5 = 0x7f090236;

    public static final int linearLayout6 = 0x7f090237;

    public static final int linearLayout7 = 0x7f090238;

    public static final int linearLayout8 = 0x7f090239;

    public static final int linearLayout9 = 0x7f09023a;

    public static final int menu = 0x7f090254;

    public static final int postxt = 0x7f09029d;

    public static final int preguntasl = 0x7f09029e;

    public static final int prognivel = 0x7f09029f;

    public static final int prognivel2 = 0x7f0902a0;

    public static final int prognivel3 = 0x7f0902a1;

    public static final int prognivel4 = 0x7f0902a2;

    public static final int puntos = 0x7f0902a5;

    public static final int scroll = 0x7f0902b5;

    public static final int scrollView2 = 0x7f0902b9;

    public static final int selected = 0x7f0902c6;

    public static final int siguiente = 0x7f0902ce;

    public static final int tabLayout = 0x7f0902ef;

    public static final int textView10 = 0x7f090309;

    public static final int textView11 = 0x7f09030a;

    public static final int textView12 = 0x7f09030b;

    public static final int textView14 = 0x7f09030c;

    public static final int textView15 = 0x7f09030d;

    public static final int textView16 = 0x7f09030e;

    public static final int textView17 = 0x7f09030f;

    public static final int textView18 = 0x7f090310;

    public static final int textView19 = 0x7f090311;

    public static final int textView20 = 0x7f090312;

    public static final int textView21 = 0x7f090313;

    public static final int textView22 = 0x7f090314;

    public static final int textView23 = 0x7f090315;

    public static final int textView24 = 0x7f090316;

    public static final int textView25 = 0x7f090317;

    public static final int textView26 = 0x7f090318;

    public static final int textView27 = 0x7f090319;

    public static final int textView28 = 0x7f09031a;

    public static final int textView29 = 0x7f09031b;

    public static final int textView3 = 0x7f09031c;

    public static final int textView31 = 0x7f09031d;

    public static final int textView4 = 0x7f09031e;

    public static final int textView5 = 0x7f09031f;

    public static final int textView9 = 0x7f090320;

    public static final int titulo = 0x7f09032e;

    public static final int total = 0x7f090332;

    public static final int variable = 0x7f090341;

    public static final int viewPager = 0x7f090343;

    public static final int webView = 0x7f09034b;

    private id() {}
  }

  public static final class layout {
    public static final int activity_detail = 0x7f0c001c;

    public static final int activity_direccion = 0x7f0c001d;

    public static final int activity_main = 0x7f0c001e;

    public static final int activity_main_compensation = 0x7f0c001f;

    public static final int activity_main_modelorama = 0x7f0c0020;

    public static final int activity_principal = 0x7f0c0021;

    public static final int activity_splash = 0x7f0c0022;

    public static final int activity_terminos = 0x7f0c0023;

    public static final int alert_carrito = 0x7f0c0024;

    public static final int alert_categoria = 0x7f0c0025;

    public static final int alert_config_b = 0x7f0c0026;

    public static final int alert_coronitas = 0x7f0c0027;

    public static final int alert_filtro = 0x7f0c0028;

    public static final int alert_kpis = 0x7f0c0029;

    public static final int alert_notificacion = 0x7f0c002a;

    public static final int alert_progress = 0x7f0c002b;

    public static final int alert_select = 0x7f0c002c;

    public static final int alert_tipo1 = 0x7f0c002d;

    public static final int alert_visor = 0x7f0c002e;

    public static final int custom_aceleradores = 0x7f0c002f;

    public static final int custom_acumulados = 0x7f0c0030;

    public static final int custom_carrito = 0x7f0c0031;

    public static final int custom_carrito_modelorama = 0x7f0c0032;

    public static final int custom_categoria = 0x7f0c0033;

    public static final int custom_categoria_modelorama = 0x7f0c0034;

    public static final int custom_dispersion = 0x7f0c0036;

    public static final int custom_edocuenta = 0x7f0c0037;

    public static final int custom_ganados = 0x7f0c0038;

    public static final int custom_historico = 0x7f0c0039;

    public static final int custom_menu = 0x7f0c003a;

    public static final int custom_metas = 0x7f0c003b;

    public static final int custom_notificacion_modelorama = 0x7f0c003c;

    public static final int custom_notificaciones_active = 0x7f0c003d;

    public static final int custom_pager = 0x7f0c003e;

    public static final int custom_producto = 0x7f0c003f;

    public static final int custom_productos = 0x7f0c0040;

    public static final int custom_rank = 0x7f0c0041;

    public static final int custom_redimidos = 0x7f0c0042;

    public static final int custom_resumen = 0x7f0c0043;

    public static final int custom_scarrito = 0x7f0c0044;

    public static final int fragment_add__direccion = 0x7f0c0054;

    public static final int fragment_add_direccion_modelorama = 0x7f0c0055;

    public static final int fragment_carrito = 0x7f0c0056;

    public static final int fragment_carrito_modelorama = 0x7f0c0057;

    public static final int fragment_catalogo = 0x7f0c0058;

    public static final int fragment_catalogo_modelorama = 0x7f0c0059;

    public static final int fragment_compensacion = 0x7f0c005a;

    public static final int fragment_contrasena = 0x7f0c005b;

    public static final int fragment_descuento = 0x7f0c005c;

    public static final int fragment_detail_product = 0x7f0c005d;

    public static final int fragment_edo_cuenta = 0x7f0c005e;

    public static final int fragment_estado_modelorama = 0x7f0c005f;

    public static final int fragment_evidencia = 0x7f0c0060;

    public static final int fragment_experiencias = 0x7f0c0061;

    public static final int fragment_historico_res = 0x7f0c0062;

    public static final int fragment_home_b = 0x7f0c0063;

    public static final int fragment_home_comp = 0x7f0c0064;

    public static final int fragment_home_modelorama = 0x7f0c0065;

    public static final int fragment_landing = 0x7f0c0066;

    public static final int fragment_login = 0x7f0c0067;

    public static final int fragment_metas = 0x7f0c0068;

    public static final int fragment_not_modelorama = 0x7f0c0069;

    public static final int fragment_notificacion_detail = 0x7f0c006a;

    public static final int fragment_notificaciones = 0x7f0c006b;

    public static final int fragment_perfil = 0x7f0c006c;

    public static final int fragment_perfil_modelorama = 0x7f0c006d;

    public static final int fragment_preguntas = 0x7f0c006e;

    public static final int fragment_premio = 0x7f0c006f;

    public static final int fragment_producto_detalle = 0x7f0c0070;

    public static final int fragment_progreso = 0x7f0c0071;

    public static final int fragment_rank = 0x7f0c0072;

    public static final int fragment_recuperar = 0x7f0c0073;

    public static final int fragment_resumen = 0x7f0c0074;

    public static final int fragment_resumen_carrito = 0x7f0c0075;

    public static final int fragment_resumen_carrito_modelorama = 0x7f0c0076;

    public static final int fragment_telefono_modelorama = 0x7f0c0077;

    public static final int fragment_term = 0x7f0c0078;

    public static final int fragment_terminos = 0x7f0c0079;

    public static final int fragment_vistacomp = 0x7f0c007a;

    public static final int img_pager = 0x7f0c007b;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class raw {
    public static final int efecto = 0x7f100000;

    private raw() {}
  }

  public static final class string {
    public static final int Lorem = 0x7f110000;

    public static final int Rcuerpo = 0x7f110001;

    public static final int Rstitulo = 0x7f110002;

    public static final int Rtitulo = 0x7f110003;

    public static final int Tconfig = 0x7f110004;

    public static final int app_name = 0x7f110021;

    public static final int default_web_client_id = 0x7f11003c;

    public static final int firebase_database_url = 0x7f110042;

    public static final int gcm_defaultSenderId = 0x7f110043;

    public static final int google_api_key = 0x7f110044;

    public static final int google_app_id = 0x7f110045;

    public static final int google_crash_reporting_api_key = 0x7f110046;

    public static final int google_storage_bucket = 0x7f110047;

    public static final int hello_blank_fragment = 0x7f110048;

    public static final int project_id = 0x7f110099;

    public static final int text_email = 0x7f11009c;

    private string() {}
  }

  public static final class style {
    public static final int CustomDialogAnimationFade = 0x7f120110;

    public static final int TextAppearanceGrisd = 0x7f1201f9;

    public static final int TextInputLayout = 0x7f1201fa;

    public static final int TextInputLayoutb = 0x7f1201fb;

    public static final int TextInputLayoutc = 0x7f1201fc;

    public static final int Theme_Chmodelo = 0x7f120213;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
