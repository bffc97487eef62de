package org.cynevel.example;

import org.cynevel.web.controller.BaseIndexController;
import org.springframework.stereotype.Controller;

/**
 * The example application's index controller: the module's language and menu-content handlers as a host maps them.
 */
@Controller
public class IndexController extends BaseIndexController {
}
